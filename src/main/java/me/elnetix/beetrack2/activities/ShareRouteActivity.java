/*
 * Shows a QR code encoding a route id passed in by the launching intent, and lets the user
 * continue to the route screen. onCreate reads the routeId and title extras, wires the ready
 * button to start RouteMainActivity, then renders the id as a QR bitmap into the image view. If
 * the encoding fails, a short toast appears instead of an image.
 */
package me.elnetix.beetrack2.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.WriterException;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.barcode.BarcodeHelper;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity;

public class ShareRouteActivity extends AppCompatActivity {

    private static final String TAG = "ShareRouteActivity";
    private ImageView shareRouteQRIV;
    private Button shareRouteReadyBT;
    /**
     * Stays 0 when there is no intent, so the QR then encodes "0".
     */
    private long mRouteId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_route);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        if (intent != null){

            // Needs a "routeId" extra holding a Long. A missing extras bundle or key fails here
            // when null is unboxed, and a non-Long value fails the cast.
            mRouteId = (long) intent.getExtras().get("routeId");
            getSupportActionBar().setTitle(intent.getStringExtra("title"));
        }

        shareRouteQRIV = (ImageView) findViewById(R.id.shareRouteQRImageView);
        shareRouteReadyBT = (Button) findViewById(R.id.shareRouteReadyButton);
        shareRouteReadyBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the route screen without finishing this one, so pressing back returns
                // here.
                Intent nextActivity = new Intent(ShareRouteActivity.this, RouteMainActivity.class);
                ShareRouteActivity.this.startActivity(nextActivity);
            }
        });

        // The view lookups above must run first, because createQRImage writes into shareRouteQRIV.
        createQRImage(String.valueOf(mRouteId));
    }

    private void createQRImage(String qrString){
        try {
            Bitmap bitmap = BarcodeHelper.generateQRBitmap(qrString);
            shareRouteQRIV.setImageBitmap(bitmap);
        } catch (WriterException we){
            Toast.makeText(this, R.string.error_generating_qr, Toast.LENGTH_SHORT).show();
            we.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
