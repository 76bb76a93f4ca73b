/*
 * Two steps split by the system picker: the button asks for any image type, and onActivityResult
 * copies the chosen content into a new cache file and starts the crop screen with that file's
 * path. The billing helper is started in onCreate and stopped in onDestroy.
 */
package com.torrolin.sparkleeffects.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.torrolin.sparkleeffects.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher: picks a photo, copies it to the cache dir and hands its path to CropActivity.
 */
public class MainActivity extends Activity {

	static final int PICK_IMAGE = 1;
	CheckBilling checkBilling = new CheckBilling();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		checkBilling.onCreate(this);

		((TextView) findViewById(R.id.title)).setTypeface(AppConstant
				.getHeaderTypeface(this));
		Button btn_pick = findViewById(R.id.btn_pick);
		btn_pick.setTypeface(AppConstant.getTextTypeface(this));
		btn_pick.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_IMAGE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, cancellations and results without a uri are ignored, so nothing is
		// started.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK
				|| data == null || data.getData() == null) {
			return;
		}
		try {
			// createTempFile gives each pick a new unique name, so an earlier copy isn't
			// overwritten.
			File file = File.createTempFile("picked", ".img", getCacheDir());
			InputStream in = getContentResolver().openInputStream(data.getData());
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			// read returns -1 at the end of the stream, which ends the copy.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();

			Intent intent = new Intent(this, CropActivity.class);
			intent.putExtra("imagePath", file.getPath());
			startActivity(intent);
		} catch (Exception e) {
			// A failed open or copy is only logged, and the crop screen isn't started.
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		checkBilling.onDestroy();
	}
}
