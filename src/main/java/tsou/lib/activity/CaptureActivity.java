package tsou.lib.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import tsou.lib.R;
import tsou.lib.base.TsouActivity;

/**
 * 二维码扫描: decodes a QR code from a camera picture and opens it (a URL in WebViewShow).
 */
public class CaptureActivity extends TsouActivity implements View.OnClickListener {
	private static final int REQUEST_CAMERA = 1;
	private TextView mStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_code_activity);
		mStatus = (TextView) findViewById(R.id.status_view);
		findViewById(R.id.restart_preview).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other requests, a cancelled capture and a null intent change nothing on screen.
		if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null) {
			return;
		}
		// Without an output URI, an ACTION_IMAGE_CAPTURE result carries a small Bitmap under the
		// "data" extra.
		Bitmap bmp = (Bitmap) data.getExtras().get("data");
		((ImageView) findViewById(R.id.preview_view)).setImageBitmap(bmp);
		String text;
		try {
			// One ARGB int per pixel with stride w; a 160x120 thumbnail gives 19200 entries.
			int w = bmp.getWidth(), h = bmp.getHeight();
			int[] pixels = new int[w * h];
			bmp.getPixels(pixels, 0, w, 0, 0, w, h);
			text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(w, h, pixels)))).getText();
		} catch (Exception e) {
			// Any exception from decoding, such as no code found, ends here and opens nothing.
			mStatus.setText("未识别到二维码");
			return;
		}
		mStatus.setText(text);
		if (text.startsWith("http://") || text.startsWith("https://")) {
			startActivity(new Intent(this, WebViewShow.class).putExtra("ExtraWebUrl", text)
					.putExtra("ExtraTitle", "扫描结果"));
		}
	}
}
