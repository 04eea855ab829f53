/*
 * Shows one record's details fetched from the server, lets the user fill up to 20 picture slots
 * and hands the saved picture paths off for upload. onCreate binds the views, starts
 * fetchRepoDetails when the launching intent has extras, and wires each slot view so a tap sets
 * imageSlot and captureMode before launching either the camera or the scanner, both under request
 * code 99. onActivityResult reads captureMode to choose between handleCameraResult and the scanner
 * branch. Both paths watermark the picture, write it as a JPEG in a fixed folder on external
 * storage and store its path in the field for imageSlot. populateDetails fills the text views,
 * repoKit and companyPropName, which the repo kit download and the watermark read later, and the
 * submit button sends all slot paths through uploadImages and then clears them.
 */
package com.obralia.virash.pioneer;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.scanlibrary.ScanActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one record, identified by repo_id, rc_no and sr_no. It loads the record's details,
 * lets the user capture up to 20 pictures with either the camera or the document scanner,
 * watermarks each picture and hands the stored paths to HttpRequester.
 */
public class Upload extends AppCompatActivity implements DataListener {
    /**
     * Pressing it sends every slot path through uploadImages, then clears the paths if a network
     * was available.
     */
    Button submitButton;
    /**
     * Record identifiers read from the launching intent's extras in onCreate. They stay null when
     * the intent has no extras, and in that case fetchRepoDetails is never called.
     */
    String repoId;
    String rcNo;
    String srNo;
    /**
     * Detail text views filled by populateDetails, plus one view per picture slot. Tapping a slot
     * view starts its capture, and the same view then shows that slot's status text and icon;
     * other6Image and other7Image hold the two police intimation slots, 19 and 20.
     */
    TextView downloadRepoText, agencyText,inventory2Image,rcCopyImage,leftImage,rightImage,chassisImage,
            bilty1Image,bilty2Image,bilty3Image,interiorImage,modelText,chassisText,engineText, rcText,custNameText,
            agreementText,companyText,frontImage,backImage,other1Image,other2Image,other3Image,other4Image,other5Image,other6Image
            ,other7Image,meterImage,inventory1Image;

        /**
         * URL of the repo kit PDF, taken from the repo_kit field of the details response. Until
         * populateDetails stores it, downloadRepoKit shows the not-available dialog instead of
         * downloading.
         */
        String repoKit="";
        /**
         * Shown non-cancelable while fetchRepoDetails runs, and dismissed by both of its Volley
         * listeners.
         */
        ProgressDialog progressDialog;
        /**
         * Set by startDownload and set back to null once the receiver has handled its own
         * download, so onDestroy unregisters it only while it is still registered.
         */
        BroadcastReceiver downloadReceiver;
         /**
          * Checked once in onCreate to choose between the full layout and the no-connection
          * layout; connected is not read again later.
          */
         ConnectivityChecker networkChecker= new ConnectivityChecker();
        boolean connected = false;

    /**
     * One saved-file path per slot, written by the capture handlers and sent by uploadImages under
     * the keys filename1 to filename20. An empty path means the slot has nothing to send;
     * currentPhotoPath is the file most recently created by createImageFile, and each slot path is
     * copied from it.
     */
    String currentPhotoPath="",policeAfterPath="",frontPath="",
            backPath="",leftPath="",rightPath="",
            interiorPath="",chassisPath="",bilty1Path="",
            bilty2Path="",bilty3Path="", inventory1Path="",
            inventory2Path="",rcCopyPath="", meterPath="",
            other1Path="", other2Path="", other3Path="",
            other4Path="", other5Path="", policeBeforePath="";

    // imageSlot: which picture is being taken (1-20); captureMode: 1 = camera, 2 = document scanner
    int imageSlot=0,captureMode=1;
    /**
     * Either explains that this record has no repo kit or passes the URL to startDownload. It
     * checks neither network state nor storage permission itself.
     */
    private void downloadRepoKit(){
        if(repoKit.equals("")){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle("Not Available");
            builder.setIcon(R.drawable.ic_close_);
            builder.setMessage("Repo Kit Not Available ! please contact Example Corp");
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();

            alert.show();
        }else {
            startDownload(repoKit);
        }
    }


    /**
     * Queues the repo kit with the system DownloadManager into the public Downloads directory. It
     * then registers a receiver that opens the file when this download completes, and not when any
     * other download does.
     */
    private void startDownload(String url){
        DownloadManager.Request mRequest = new DownloadManager.Request(Uri.parse(url));
        // The notification title is whatever the company name view shows at this moment, which is
        // the CompanyName field once details have loaded.
        mRequest.setTitle(companyText.getText().toString());
        mRequest.setDescription("Repo kit is being downloaded");
        mRequest.allowScanningByMediaScanner();

        // The MIME type is fixed to PDF whatever the URL points to, and it decides how the
        // finished file is labelled.
        mRequest.setMimeType("application/pdf");

        // The notification stays visible after completion, so the user can also open the file from
        // there.
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // guessFileName usually takes the saved name from the URL's last path segment, so a URL
        // ending in /files/kit.pdf saves kit.pdf. The same fileName is later passed to openFile,
        // so the file is looked up under the name it was saved with.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String fileName =  URLUtil.guessFileName(url, null, extension);

        mRequest.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, fileName);

        DownloadManager mManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // enqueue returns an id for this download alone. The receiver compares it with the id in
        // each completion broadcast, because that broadcast is sent for each finished download.
        final long downloadId = mManager.enqueue(mRequest);

        // The file is opened once the download manager reports this download complete.
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                    // Unregistering inside onReceive and setting the field to null keeps onDestroy
                    // from unregistering the same receiver twice, which would throw
                    // IllegalArgumentException.
                    unregisterReceiver(this);
                    downloadReceiver = null;
                    openFile(fileName,Environment.DIRECTORY_DOWNLOADS);
                }
            }
        };
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));


    }
    /**
     * Posts the three record identifiers and, on success, passes the raw body to populateDetails.
     * Each listed failure type maps to its own toast; any other VolleyError subtype, such as a
     * ParseError, only dismisses the dialog.
     */
    private void fetchRepoDetails(){
        progressDialog = ProgressDialog.show(this, "Please wait...", "Fetching Details...", false, false);
        // As a POST, the request sends the map from getParams below as a form body.
        StringRequest request = new StringRequest(
                Request.Method.POST,
                ServerUrl.of("https://backend.example//app/repo-kit-details.php"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        progressDialog.dismiss();

                        // The body is handed over unparsed, and populateDetails deals with
                        // malformed JSON itself.
                        populateDetails(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // TimeoutError and NoConnectionError show the same message. In Volley,
                        // NoConnectionError extends NetworkError, so its check has to come before
                        // the NetworkError branch or that branch would catch it first.
                        if (error instanceof TimeoutError) {
                            Toast.makeText(Upload.this, "Server is not connected to internet.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(Upload.this, "Server is not connected to internet.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(Upload.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(Upload.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(Upload.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                        }


                    }


                }) {

            @Override
            protected Map<String, String> getParams() {

                // Keys are the server's field names: srNo goes under srno, not under sr_no as in
                // the intent extra it came from.
                Map<String, String> params = new HashMap<String, String>();
                params.put("rc_no", rcNo);
                params.put("srno", srNo);
                params.put("repo_id", repoId);
                return params;
            }


        };
        // A new request queue is built on every fetch, and each one starts its own Volley
        // dispatcher threads.
        RequestQueue queue = Volley.newRequestQueue(this);

        // Timeout 30000 ms, one retry and a backoff multiplier of 1. In Volley's default policy
        // the retry's timeout grows by current times multiplier, so the second attempt may wait
        // 60000 ms and a dead server holds the dialog for up to about 90 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        queue.add(request);
    }

    /**
     * True only when both external storage write and camera are granted. A single missing
     * permission is enough for onCreate to request both again.
     */
    private boolean hasRequiredPermissions(){
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Creates an empty, uniquely named JPEG file in a fixed folder at the root of external storage
     * and records its absolute path in currentPhotoPath. Every capture handler then uses that path
     * as the slot's file, and IOException is thrown when the file cannot be created, for example
     * when storage is not writable.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // createTempFile adds random digits after this prefix and before .jpg, so two pictures
        // taken in the same second still get separate files.
        String imageFileName = "Photo_" + timeStamp + "_";
        File folder= new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Example");
        // The folder must exist before createTempFile runs, because createTempFile does not create
        // missing directories and fails without it.
        if(!folder.exists()){
            folder.mkdirs();
        }
        // Same directory as folder, rebuilt from the storage root; the trailing slash makes no
        // difference to File.
        File storageDir= new File(Environment.getExternalStorageDirectory()+"/Example/");

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );



        // The file name is chosen here, so the caller's next read of currentPhotoPath refers to
        // this new file and no longer to the previous picture.
        currentPhotoPath = image.getAbsolutePath();
        Log.d("pathpathpath", "1 : "+currentPhotoPath);
        return image;

    }

    /**
     * Opens the scanner activity with selectContent 4 under request code 99, the same code the
     * camera uses. onActivityResult tells the two apart only by captureMode, so captureMode must
     * be set before this call.
     */
    private void launchScanner(){
        Intent intent = new Intent(this, ScanActivity.class);
        intent.putExtra("selectContent",4);
        startActivityForResult(intent,99);
    }
    /**
     * Starts the system camera so that it writes straight into a new file from createImageFile. If
     * no camera app can handle the intent or the file cannot be created, nothing is launched and
     * the slot keeps its previous state.
     */
    private void launchCamera(){

                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // check if app is able to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            File photoFile = null;

            try {
                photoFile = createImageFile();
            }
            catch (IOException ex) {

                Log.d("TAGTAGTAG", "dispatchTakePictureIntent: "+ex.getMessage());
            }

            if (photoFile != null)
            {
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", photoFile);

                // With EXTRA_OUTPUT the camera saves the full-size picture into that file rather
                // than returning a thumbnail, which is why handleCameraResult reads the file and
                // ignores the result intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                // Code 99 comes back in onActivityResult, where captureMode 1, set by the slot
                // listener, routes it to handleCameraResult.
                startActivityForResult(takePictureIntent, 99);

            }
        }



    }
    // Draws the image above a white strip holding the agency logo, with the agency name as a faint overlay
    private Bitmap watermarkImage(Bitmap src, String watermark, int w, int h, int color, boolean underline) {
        // The output keeps the source width and adds 100 pixels of height for a footer strip. A
        // 1000 x 750 source gives 1000 x 850, with the source copied unscaled into the top 750
        // rows.
        int w1=  src.getWidth();
        int h1=  src.getHeight();

        Point position = new Point();
        position.set(w,h);
        Bitmap logo;
        // The logo is chosen by comparing the agency name, ignoring case, with one fixed name.
        // Every other value, including the empty name present before details load, gets the second
        // logo.
        if(watermark.equalsIgnoreCase("Example Corp")){
            logo = BitmapFactory.decodeResource(    getApplication().getResources(),
                    R.drawable.pioneer_logo);

        }else {
            logo= BitmapFactory.decodeResource(    getApplication().getResources(),
                    R.drawable.relaible_logo);
        }
        Bitmap bitmap = Bitmap.createBitmap(w1, h1+100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        Paint watermarkPaint = new Paint();
        watermarkPaint.setDither(true);
        watermarkPaint.setFilterBitmap(true);
        Rect srcRect    = new Rect(0,0,src.getWidth(),src.getHeight());
        Rect dstRect    = new Rect(0,0,w1,h1);
        // The white fill comes first so the 100-pixel strip below the photo is white; left
        // transparent, those pixels would turn black once compressed to JPEG.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(src, srcRect, dstRect, paint);
        // The logo is drawn at its natural size with its top-left corner at x 400, 30 pixels into
        // the strip. Any part of it lower than the 70 pixels left in the strip, or beyond the
        // right edge, is cut off.
        canvas.drawBitmap(logo,400,h1+30,null);
        // Typeface.create falls back to a default family when the named one is not installed, and
        // the bold style is kept.
        Typeface typeface = Typeface.create("Book Antiqua", Typeface.BOLD);

        // paint, already used to draw the photo, is reused for the footer caption at 40 px.
        paint.setColor(Color.parseColor("#F2F0EF"));
        paint.setTypeface(typeface);
        paint.setTextSize(40f);
        watermarkPaint.setColor(Color.parseColor("#797978"));
        watermarkPaint.setTextSize(200f);
        watermarkPaint.setTypeface(typeface);
        // An alpha of 90 out of 255 makes the grey name about 35 percent opaque, so the photo
        // stays visible underneath.
        watermarkPaint.setAlpha(90);
        canvas.save();
        // The text starts at one third of the width, with its baseline at half the full height.
        // With the 1000 x 850 example that is x 333 and y 425 by integer division; at 200 px a
        // long name runs past the right edge and is cut off.
        canvas.drawText(watermark.toUpperCase(),canvas.getWidth()/3, canvas.getHeight()/2, watermarkPaint);
        canvas.restore();
        // The caption's baseline is 70 pixels into the strip at x 140, to the left of the logo at
        // x 400.
        canvas.drawText("Clicked By:  ",140,h1+70,paint);
        canvas.save();




        canvas.restore();

        return bitmap;
    }
    /**
     * Requests storage write and camera together under request code 200. This order fixes the
     * indexes read in onRequestPermissionsResult: storage write first, camera second.
     */
    private void requestCameraPermissions()
    {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, 200);
    }

    /**
     * Returns a new bitmap rotated clockwise by angle degrees, with filtering to smooth the
     * resampling. At 90 or 270 the width and height swap, so a 4000 x 3000 photo becomes 3000 x
     * 4000.
     */
    public static Bitmap rotateBitmap(Bitmap source, int angle)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
    /**
     * Turns the full-size camera file into a rotated, watermarked JPEG at the same path and
     * records it for the current imageSlot. Any I/O failure is only printed, and the slot's view
     * and path are not updated.
     */
    private void handleCameraResult(){
        File f = new File(currentPhotoPath);
                    Uri contentUri = Uri.fromFile(f);

                    try {
                        // The whole image is decoded at full resolution before the EXIF tag is
                        // read, and both reads must happen before the file is deleted below.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentUri);
                        ExifInterface ei = new ExifInterface(f.getAbsolutePath());
                        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        // The pixels and orientation are already in memory at this point. The
                        // FileOutputStream below creates the file again at the same path, so
                        // currentPhotoPath still names the final picture.
                        f.delete();
                        // Only the three plain rotation tags are mapped. A mirrored or transposed
                        // orientation, or a missing tag, leaves the angle at 0.
                        int rotationAngle = 0;
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;

                        // Rotation happens before watermarking, so the footer strip and text end
                        // up upright relative to the corrected picture.
                        Bitmap rotatedBitmap = rotateBitmap(bitmap, rotationAngle);

                        // companyPropName is only set once populateDetails has read
                        // "company_prop_name". Until then it is empty, which gives the second logo
                        // and no name.
                        Bitmap          wmark    = watermarkImage(rotatedBitmap, companyPropName, 800, 900, 100, false);


                        File myFile = new File(currentPhotoPath);
                        FileOutputStream out = new FileOutputStream(myFile);
                        // JPEG quality 35 out of 100 keeps the file small for upload; scanned
                        // pictures use 40.
                        wmark.compress(Bitmap.CompressFormat.JPEG, 35, out);
                        // imageSlot chooses both the view to mark and the path field to fill. The
                        // right-hand vote icon replaces any left check icon set by
                        // populateDetails, because each 0 clears that side's drawable; a value
                        // outside 1 to 20 writes the file but records it nowhere.
                        if(imageSlot==1){
                            frontImage.setText("Front Image Selected");
                            frontImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                            frontPath= currentPhotoPath;
                        }else  if(imageSlot==2){
                            backImage.setText("Back Image Selected");
                            backImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                            backPath= currentPhotoPath;

                        }
                        else  if(imageSlot==3){
                            leftImage.setText("Left Image Selected");
                            leftImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                            leftPath= currentPhotoPath;

                        }
                        else   if(imageSlot==4){
                            rightImage.setText("Right Image Selected");
                            rightImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                            rightPath= currentPhotoPath;

                        }
                        else  if(imageSlot==5){
                            interiorImage.setText("Interior Image Selected");
                            interiorImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                            interiorPath= currentPhotoPath;

                        }
                        else  if(imageSlot==6){
                            chassisImage.setText("Chassis Image Selected");
                            chassisImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                            chassisPath= currentPhotoPath;

                        }
                        else  if(imageSlot==7){
                            bilty1Image.setText("Bilty 1 Image Selected");
                            bilty1Image.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                            bilty1Path= currentPhotoPath;

                        }
                        else  if(imageSlot==8){
                            bilty2Image.setText("Bilty 2 Image Selected");
                            bilty2Image.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                            bilty2Path= currentPhotoPath;

                        }
                        else  if(imageSlot==9){
                            bilty3Image.setText("Bilty 3 Image Selected");
                            bilty3Image.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                            bilty3Path= currentPhotoPath;

                        }
                        else  if(imageSlot==10){
                            inventory1Image.setText("Inventory 1 Image Selected");
                            inventory1Image.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                            inventory1Path= currentPhotoPath;

                        }
                        else  if(imageSlot==11){
                            inventory2Image.setText("Inventory 2 Image Selected");
                            inventory2Image.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                            inventory2Path= currentPhotoPath;

                        }
                        else  if(imageSlot==12){
                            rcCopyImage.setText("RC Copy Image Selected");
                            rcCopyImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                            rcCopyPath= currentPhotoPath;

                        }
                        else  if(imageSlot==13){
                            meterImage.setText("Meter Reading Image Selected");
                            meterImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                            meterPath= currentPhotoPath;

                        }
                        else  if(imageSlot==14){
                            other1Image.setText("Other 1 Image Selected");
                            other1Image.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                            other1Path= currentPhotoPath;

                        }
                        else  if(imageSlot==15){
                            other2Image.setText("Other 2 Image Selected");
                            other2Image.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                            other2Path= currentPhotoPath;

                        }
                        else  if(imageSlot==16){
                            other3Image.setText("Other 3 Image Selected");
                            other3Image.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                            other3Path= currentPhotoPath;

                        }
                        else  if(imageSlot==17){
                            other4Image.setText("Other 4 Image Selected");
                            other4Image.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                            other4Path= currentPhotoPath;

                        }
                        else  if(imageSlot==18){
                            other5Image.setText("Other 5 Image Selected");
                            other5Image.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                            other5Path= currentPhotoPath;

                        }
                        else  if(imageSlot==19){
                            other6Image.setText("Police Intimation Before Image Selected");
                            other6Image.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                            policeBeforePath= currentPhotoPath;

                        }else  if(imageSlot==20){
                            other7Image.setText("Police Intimation After Image Selected");
                            other7Image.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                            policeAfterPath= currentPhotoPath;

                        }
                        out.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
    }
    /**
     * Stores an already watermarked scan as a new JPEG at quality 40 and records it for imageSlot,
     * with the same slot-to-field mapping as handleCameraResult. Unlike on the camera path, the
     * file does not exist beforehand: createImageFile makes it and updates currentPhotoPath, which
     * is why the path is read only after that call.
     */
    private void handleScannedBitmap(Bitmap bitmap){

        try{
            File image = createImageFile();
            FileOutputStream out = new FileOutputStream(image);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
            // Flushed and closed before the path is stored, so the file is complete on disk by the
            // time any slot field points to it.
            out.flush();
            out.close();


            Log.d("pathpathpath", "3 : "+currentPhotoPath);
            if(imageSlot==1){
                frontImage.setText("Front Image Selected");
                frontImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                frontPath= currentPhotoPath;
            }else  if(imageSlot==2){
                backImage.setText("Back Image Selected");
                backImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                backPath= currentPhotoPath;

            }
            else  if(imageSlot==3){
                leftImage.setText("Left Image Selected");
                leftImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                leftPath= currentPhotoPath;

            }
            else   if(imageSlot==4){
                rightImage.setText("Right Image Selected");
                rightImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                rightPath= currentPhotoPath;

            }
            else  if(imageSlot==5){
                interiorImage.setText("Interior Image Selected");
                interiorImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                interiorPath= currentPhotoPath;

            }
            else  if(imageSlot==6){
                chassisImage.setText("Chassis Image Selected");
                chassisImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                chassisPath= currentPhotoPath;

            }
            else  if(imageSlot==7){
                bilty1Image.setText("Bilty 1 Image Selected");
                bilty1Image.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                bilty1Path= currentPhotoPath;

            }
            else  if(imageSlot==8){
                bilty2Image.setText("Bilty 2 Image Selected");
                bilty2Image.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                bilty2Path= currentPhotoPath;

            }
            else  if(imageSlot==9){
                bilty3Image.setText("Bilty 3 Image Selected");
                bilty3Image.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                bilty3Path= currentPhotoPath;

            }
            else  if(imageSlot==10){
                inventory1Image.setText("Inventory 1 Image Selected");
                inventory1Image.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                inventory1Path= currentPhotoPath;

            }
            else  if(imageSlot==11){
                inventory2Image.setText("Inventory 2 Image Selected");
                inventory2Image.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                inventory2Path= currentPhotoPath;

            }
            else  if(imageSlot==12){
                rcCopyImage.setText("RC Copy Image Selected");
                rcCopyImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                rcCopyPath= currentPhotoPath;

            }
            else  if(imageSlot==13){
                meterImage.setText("Meter Reading Image Selected");
                meterImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                meterPath= currentPhotoPath;

            }
            else  if(imageSlot==14){
                other1Image.setText("Other 1 Image Selected");
                other1Image.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                other1Path= currentPhotoPath;

            }
            else  if(imageSlot==15){
                other2Image.setText("Other 2 Image Selected");
                other2Image.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                other2Path= currentPhotoPath;

            }
            else  if(imageSlot==16){
                other3Image.setText("Other 3 Image Selected");
                other3Image.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                other3Path= currentPhotoPath;

            }
            else  if(imageSlot==17){
                other4Image.setText("Other 4 Image Selected");
                other4Image.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                other4Path= currentPhotoPath;

            }
            else  if(imageSlot==18){
                other5Image.setText("Other 5 Image Selected");
                other5Image.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                other5Path= currentPhotoPath;

            }
            else  if(imageSlot==19){
                other6Image.setText("Police Intimation Before Image Selected");
                other6Image.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                policeBeforePath= currentPhotoPath;

            }else  if(imageSlot==20){
                other7Image.setText("Police Intimation After Image Selected");
                other7Image.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes, 0);
                policeAfterPath= currentPhotoPath;

            }

        }catch (Exception e){
            Log.d("pathpathpath",e.getMessage());
        }


    }


    /**
     * Dialog with two buttons: OK runs the given listener, and Cancel has no listener, so it only
     * closes the dialog. It uses the AppCompat AlertDialog rather than the platform one used
     * elsewhere here.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener onClickListener){

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        builder.setMessage(message);
        builder.setPositiveButton("OK", onClickListener);
        builder.setNegativeButton("Cancel",null);
        builder.create().show();
    }

    /**
     * Its button opens Myrepoitem with CLEAR_TOP, which removes any activities above an existing
     * Myrepoitem in the task, and then finishes this screen.
     */
    private void showUploadStartedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle("Image Upload Started");
        builder.setIcon(R.drawable.ic_checkmark);
        builder.setMessage("You can do your work Now");
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Upload.this, Myrepoitem.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivity(intent);
                        // finish also ends this screen's view of the upload; whatever
                        // HttpRequester does next no longer depends on this screen being visible.
                        finish();
                    }
                });
        AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * Opens a file in whichever app handles its type. The path is rebuilt from the storage root
     * plus the directory name, which matches where setDestinationInExternalPublicDir placed the
     * repo kit.
     */
    private void openFile(String fileName, String path){


        File file = new File(Environment.getExternalStorageDirectory()+"/"+path+"/" +fileName);


        Intent target = new Intent(Intent.ACTION_VIEW);
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths this
        // app's provider is configured to share.
        Uri fileuri= FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider",file);

            target.setData(fileuri);

        // The read grant lets the viewing app open the content URI; without it that app would be
        // refused access.
        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // When no installed app can open the type, the exception becomes a toast instead of a
            // crash.
            startActivity(target);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Can't read  file", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Agency name from company_prop_name, which the watermark uses for its text and its logo
     * choice. It stays empty until populateDetails succeeds.
     */
    String companyPropName="";

    /**
     * Parses the details response and fills the screen. getString throws on a missing key, so the
     * first missing field stops every read after it; repoKit and companyPropName are read before
     * any slot field, so they are kept when a slot key is missing, while later slot views keep
     * their layout text.
     */
    public void populateDetails(String response){
        try {
            JSONObject obj = new JSONObject(response);
            // All fields sit under the Repo_Details object; a body without it jumps straight to
            // the catch, with nothing updated.
            JSONObject details= obj.getJSONObject("Repo_Details");
            repoKit= details.getString("repo_kit");
            modelText.setText(details.getString("Model"));
            agencyText.setText( details.getString("company_prop_name"));
            chassisText.setText(details.getString("Chassis_No"));
            engineText.setText(details.getString("Engine_No"));
            rcText.setText(details.getString("Rc_No"));
            custNameText.setText(details.getString("Cust_Name"));
            agreementText.setText(details.getString("Agr_No"));
            companyText.setText(details.getString("CompanyName"));
            companyPropName = details.getString("company_prop_name");
            Log.d("comcompany_prop_name", details.getString("company_prop_name"));
            // Each slot field carries display text from the server. Text that contains Is Uploaded
            // also gets a left check icon, while any other text is shown on its own; keys do not
            // always match view names, for example chasis for chassisImage and left_ and right_
            // for the side views.
            if(details.getString("front").contains("Is Uploaded")){
                frontImage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
                frontImage.setText(details.getString("front"));

            }else {
                frontImage.setText(details.getString("front"));

            }
            if(details.getString("back").contains("Is Uploaded")){
                backImage.setText(details.getString("back"));
                backImage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            }else {
                backImage.setText(details.getString("back"));
            }
            if(details.getString("other_1").contains("Is Uploaded")){
                other1Image.setText(details.getString("other_1"));
                other1Image.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            }else {
                other1Image.setText(details.getString("other_1"));
            }
            if(details.getString("other_5").contains("Is Uploaded")){
                other5Image.setText(details.getString("other_5"));
                other5Image.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            }else {
                other5Image.setText(details.getString("other_5"));
            }
            if(details.getString("other_4").contains("Is Uploaded")){
                other4Image.setText(details.getString("other_4"));
                other4Image.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            }else {
                other4Image.setText(details.getString("other_4"));
            }
            if(details.getString("other_3").contains("Is Uploaded")){
                other3Image.setText(details.getString("other_3"));
                other3Image.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            }else {
                other3Image.setText(details.getString("other_3"));
            }
            if(details.getString("other_2").contains("Is Uploaded")){
                other2Image.setText(details.getString("other_2"));
                other2Image.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            }else {
                other2Image.setText(details.getString("other_2"));
            }
            if(details.getString("other_6").contains("Is Uploaded")){
                other6Image.setText(details.getString("other_6"));
                other6Image.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            }else {
                other6Image.setText(details.getString("other_6"));
            }
            if(details.getString("other_7").contains("Is Uploaded")){
                other7Image.setText(details.getString("other_7"));
                other7Image.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            }else {
                other7Image.setText(details.getString("other_7"));
            }
            if(details.getString("meter_reading").contains("Is Uploaded")){
                meterImage.setText(details.getString("meter_reading"));
                meterImage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            }else {
                meterImage.setText(details.getString("meter_reading"));
            }
            if(details.getString("inventory_1").contains("Is Uploaded")){
                inventory1Image.setText(details.getString("inventory_1"));
                inventory1Image.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            }else {
                inventory1Image.setText(details.getString("inventory_1"));
            }
            if(details.getString("inventory_2").contains("Is Uploaded")){
                inventory2Image.setText(details.getString("inventory_2"));
                inventory2Image.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            }else {
                inventory2Image.setText(details.getString("inventory_2"));
            }
            if(details.getString("rc_copy").contains("Is Uploaded")){
                rcCopyImage.setText(details.getString("rc_copy"));
                rcCopyImage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            }else {
                rcCopyImage.setText(details.getString("rc_copy"));
            }
            if(details.getString("left_").contains("Is Uploaded")){
                leftImage.setText(details.getString("left_"));
                leftImage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            }else {
                leftImage.setText(details.getString("left_"));
            }
            if(details.getString("interior").contains("Is Uploaded")){
                interiorImage.setText(details.getString("interior"));
                interiorImage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            }else {
                interiorImage.setText(details.getString("interior"));
            }
            if(details.getString("right_").contains("Is Uploaded")){
                rightImage.setText(details.getString("right_"));
                rightImage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            }else {
                rightImage.setText(details.getString("right_"));
            }
            if(details.getString("chasis").contains("Is Uploaded")){
                chassisImage.setText(details.getString("chasis"));
                chassisImage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            }else {
                chassisImage.setText(details.getString("chasis"));
            }
            if(details.getString("bilty_1").contains("Is Uploaded")){
                bilty1Image.setText(details.getString("bilty_1"));
                bilty1Image.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            }else {
                bilty1Image.setText(details.getString("bilty_1"));
            }
            if(details.getString("bilty_2").contains("Is Uploaded")){
                bilty2Image.setText(details.getString("bilty_2"));
                bilty2Image.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            }else {
                bilty2Image.setText(details.getString("bilty_2"));
            }
            if(details.getString("bilty_3").contains("Is Uploaded")){
                bilty3Image.setText(details.getString("bilty_3"));
                bilty3Image.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            }else {
                bilty3Image.setText(details.getString("bilty_3"));
            }


        } catch (JSONException e) {
            // A body that is not JSON, or one that lacks a field, only prints a stack trace, and
            // the progress dialog has already been dismissed by then.
            e.printStackTrace();
        }
    }

    /**
     * Hands all 20 slot paths, the record id and the last slot number to HttpRequester in one
     * request. Without a network connection it only shows a toast and sends nothing.
     */
    public void uploadImages(){
        if (ConnectionUtil.isNetworkAvailable(this)) {
         // Every slot key is sent on each upload, with an empty string for any slot that has
         // nothing captured. The map therefore holds 20 filename keys plus url, repo_id and
         // column_no.
         HashMap<String,String> params=new HashMap<>();
            // The target URL travels in the same map as the form fields, under the key url.
            params.put("url", ServerUrl.of("https://backend.example//app/upload-repo-images.php"));
            params.put("filename1",frontPath);
            params.put("filename2",backPath);
            params.put("filename3",leftPath);
            params.put("filename4",rightPath);
            params.put("filename5",interiorPath);
            params.put("filename6",chassisPath);
            params.put("filename7",bilty1Path);
            params.put("filename8",bilty2Path);
            params.put("filename9",bilty3Path);
            params.put("filename10",inventory1Path);
            params.put("filename11",inventory2Path);
            params.put("filename12",rcCopyPath);
            params.put("filename13",meterPath);
            params.put("filename14",other1Path);
            params.put("filename15",other2Path);
            params.put("filename16",other3Path);
            params.put("filename17",other4Path);
            params.put("filename18",other5Path);
            params.put("filename19",policeBeforePath);
            params.put("filename20",policeAfterPath);
            params.put("repo_id",repoId);
            // column_no carries imageSlot, the slot tapped last, not a count of pictures. It is 0
            // when no slot has been tapped since the screen opened.
            params.put("column_no",imageSlot+"");
            // Request code 99 is passed along with this activity; onDataReceived has a requestCode
            // parameter but does not read it.
            new HttpRequester(this, params,99,this);
           // The dialog is shown as soon as the upload is handed to HttpRequester, without waiting
           // for any reply.
           showUploadStartedDialog();
        }
            else {
                    Toast.makeText(this, "Internet is required!", Toast.LENGTH_SHORT).show();

        }

    }


    @Override
    public void onDataReceived(String response, int requestCode){
        // Logging comes before the null check, so a failed request logs the text null.
        Log.d("responseresponse", response+"");
        // Runs for every response from HttpRequester. A null response is a failed request; any
        // other shows the success toast whatever it contains.
        ConnectionUtil.onRequestComplete();
        if (response == null) {
            Toast.makeText(this, "Server is not responding.Please try Again Later", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "Image Uploaded Successfully", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        // The camera and the scanner share request code 99, so captureMode, set by the tapped
        // slot's listener, is what routes the result.
        super.onActivityResult(requestCode, resultCode, data);
        if(captureMode==1) {
            if (requestCode == 99) {

                // For the camera, any result other than RESULT_CANCELED counts as a capture and
                // the written file is processed; the scanner branch accepts only RESULT_OK.
                if (resultCode == RESULT_CANCELED) {
                    return;
                } else {
                    handleCameraResult();
                }
            }
        }else {
            if (requestCode == 99 && resultCode == RESULT_OK) {
                // The scanner returns a content URI in the scannedResult extra. The image is
                // decoded first, and then the source entry is deleted, so only the watermarked
                // copy remains.
                Uri uri = data.getExtras().getParcelable("scannedResult");


                Bitmap photo = null;     //selected bitmap


                try {
                    photo = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    this.getContentResolver().delete(uri, null, null);
                    // The scan is watermarked here, before handleScannedBitmap, whereas camera
                    // pictures are rotated and watermarked inside handleCameraResult. Scans get no
                    // EXIF rotation.
                    Bitmap wmark = watermarkImage(photo, companyPropName, 800, 900, 100, false);

                    handleScannedBitmap(wmark);

                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Network state is sampled once. Without a connection only the retry layout is shown, and
        // none of the views or listeners below are set up.
        connected = networkChecker.isConnected();
        if(connected) {
            setContentView(R.layout.activity_upload);
            Toolbar uploadToolBar= findViewById(R.id.toolbar_upload);
            setSupportActionBar(uploadToolBar);
            ActionBar ab_upload = getSupportActionBar();
            // The up arrow is handled in onOptionsItemSelected, which treats it as a back press.
            ab_upload.setDisplayHomeAsUpEnabled(true);
            ab_upload.setTitle("Upload Details");
            Intent intent = getIntent();
            Bundle extras= intent.getExtras();
            // Extras are optional: without them the ids stay null and nothing is fetched, but the
            // slot views are still bound and can be tapped.
            if(extras !=null){
                repoId= extras.getString("repo_id");
                rcNo= extras.getString("rc_no");
                srNo= extras.getString("sr_no");
                // The fetch starts before the views are bound. This works because Volley delivers
                // the response on the main thread only after onCreate returns, and by then every
                // view below has been set.
                fetchRepoDetails();
            }

          // Every view must be bound before the listeners below are attached and before
          // populateDetails or a capture handler touches it; an id missing from the layout leaves
          // the field null, and those calls then throw.
          downloadRepoText = findViewById(R.id.tv_download_repo);
          agencyText = findViewById(R.id.tv_upload_agency);
          inventory2Image = findViewById(R.id.tv_upload_int2_img);
          rcCopyImage = findViewById(R.id.tv_upload_rc_img);
          leftImage = findViewById(R.id.tv_upload_left_img);
          rightImage = findViewById(R.id.tv_upload_right_img);
          bilty1Image = findViewById(R.id.tv_upload_bilti1_img);
          bilty2Image = findViewById(R.id.tv_upload_bilti2_img);
          bilty3Image = findViewById(R.id.tv_upload_bilti3_img);
          chassisImage = findViewById(R.id.tv_upload_chasis_img);
          interiorImage = findViewById(R.id.tv_upload_interior_img);
          modelText= findViewById(R.id.tv_upload_model);
          chassisText= findViewById(R.id.tv_upload_chasis);
          engineText= findViewById(R.id.tv_upload_engine);
          rcText= findViewById(R.id.tv_upload_rc);
          custNameText= findViewById(R.id.tv_upload_custname);
          agreementText= findViewById(R.id.tv_upload_agrno);
          companyText= findViewById(R.id.tv_upload_company);
          frontImage= findViewById(R.id.tv_upload_front_img);
          backImage= findViewById(R.id.tv_upload_back_img);
          other1Image= findViewById(R.id.tv_upload_other1_img);
          other2Image= findViewById(R.id.tv_upload_other2_img);
          other4Image= findViewById(R.id.tv_upload_other4_img);
          other3Image= findViewById(R.id.tv_upload_other3_img);
          other5Image= findViewById(R.id.tv_upload_other5_img);
          other6Image= findViewById(R.id.tv_upload_other6_img);
          meterImage= findViewById(R.id.tv_upload_meter_img);
          other7Image= findViewById(R.id.tv_upload_other7_img);
          inventory1Image= findViewById(R.id.tv_upload_int1_img);
          submitButton = findViewById(R.id.btn_submit);


            submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadImages();
                // Without a network nothing was sent, so the captured paths are kept.
                if (!ConnectionUtil.isNetworkAvailable(Upload.this)) {
                    return;
                }
                // Clearing after the hand-off means a second press sends only pictures taken since
                // then. imageSlot keeps its value, so column_no on the next upload still names the
                // slot tapped last.
                currentPhotoPath="";
                policeAfterPath="";
                frontPath="";
                backPath="";
                leftPath="";
                rightPath="";
                interiorPath="";
                chassisPath="";
                bilty1Path="";
                bilty2Path="";
                bilty3Path="";
                inventory1Path="";
                inventory2Path="";
                rcCopyPath="";
                meterPath="";
                other1Path="";
                other2Path="";
                other3Path="";
                other4Path="";
                other5Path="";
                policeBeforePath="";

            }
        });
            // Permission is requested on every launch while either one is missing, and the answer
            // arrives in onRequestPermissionsResult under code 200. The slot listeners are
            // attached either way.
            if (!hasRequiredPermissions()) {
                Toast.makeText(this, "Please request permission.", Toast.LENGTH_SHORT).show();
                requestCameraPermissions();
            }

            // Each slot listener sets imageSlot and captureMode before launching, so
            // onActivityResult knows where the result belongs. Slots 6 to 11, chassis plus the
            // three bilty and two inventory pictures, use the scanner, and all others use the
            // camera.
            bilty2Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageSlot = 8;
                    captureMode = 2;
                    launchScanner();
                }
            });
            // downloadRepoKit itself decides whether there is a URL to fetch.
            downloadRepoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadRepoKit();
                }
            });

            bilty3Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageSlot = 9;
                    captureMode = 2;
                    launchScanner();
                }
            });
            // Camera slots rely on launchCamera setting currentPhotoPath; handleCameraResult reads
            // that path when the camera returns.
            rightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageSlot = 4;
                    captureMode = 1;
                    launchCamera();
                }
            });

            bilty1Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageSlot = 7;
                    captureMode = 2;
                    launchScanner();
                }
            });
            rcCopyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageSlot = 12;
                    captureMode = 1;
                    launchCamera();
                }
            });

            leftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageSlot = 3;
                    captureMode = 1;
                    launchCamera();
                }
            });

            interiorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageSlot = 5;
                    captureMode = 1;
                    launchCamera();
                }
            });


            // Chassis is a scanner slot even though it is a vehicle photo, so its picture goes
            // through the scanner result branch and gets no EXIF rotation.
            chassisImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageSlot = 6;
                    captureMode = 2;
                    launchScanner();
                }
            });

            other2Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageSlot = 15;
                    captureMode = 1;
                    launchCamera();
                }
            });

            other1Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageSlot = 14;
                    captureMode = 1;
                    launchCamera();
                }
            });

            other3Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageSlot = 16;
                    captureMode = 1;
                    launchCamera();
                }
            });

            other4Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageSlot = 17;
                    captureMode = 1;
                    launchCamera();
                }
            });

            // Slot 19 stores into policeBeforePath rather than an other-numbered field; likewise
            // slot 20, on other7Image, stores into policeAfterPath.
            other6Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageSlot = 19;
                    captureMode = 1;
                    launchCamera();
                }
            });

            other5Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageSlot = 18;
                    captureMode = 1;
                    launchCamera();
                }
            });
            frontImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageSlot = 1;
                    captureMode = 1;
                    launchCamera();
                }
            });
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageSlot = 2;
                    captureMode = 1;
                    launchCamera();
                }
            });

            inventory2Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageSlot = 11;
                    captureMode = 2;
                    launchScanner();
                }
            });

            inventory1Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageSlot = 10;
                    captureMode = 2;
                    launchScanner();
                }
            });

            other7Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageSlot = 20;
                    captureMode = 1;
                    launchCamera();
                }
            });
            meterImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageSlot = 13;
                    captureMode = 1;
                    launchCamera();
                }
            });
        }else {
            // On the no-connection screen, Try again relaunches this activity with the same
            // intent, so the repo ids in its extras carry over to the new instance.
            setContentView(R.layout.layout_no_connection);
            Button tryAgain = findViewById(R.id.btn_tryagain);
            tryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A repo kit still downloading no longer opens when it completes.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the toolbar up arrow included, is handled as a back press and reported
        // as consumed.
        onBackPressed();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Handles the request from requestCameraPermissions. An empty result array, which the
        // platform delivers when the request is interrupted, is ignored.
        if (requestCode == 200 && grantResults.length > 0)
        {
            // Indexes follow the order in requestCameraPermissions: storage write first, camera
            // second.
            boolean permissionToWriteAccepted = grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED;
            boolean cameraPermissionAccepted = grantResults[1] == android.content.pm.PackageManager.PERMISSION_GRANTED;
            if (permissionToWriteAccepted && cameraPermissionAccepted) {
                Toast.makeText(this, "Permission Granted,Thank you", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    // The explanation dialog appears only when the system says a rationale should
                    // be shown for storage write, which holds after a plain denial but not after
                    // never-ask-again. Otherwise only the denial toast appears.
                    if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    {
                        showConfirmDialog("You need to allow access to both the permissions", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                {
                                    // OK requests both permissions again under the same code 200,
                                    // which brings the answer back into this method.
                                    requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, 200);
                                }
                            }
                        });
                        return;
                    }
                }
            }
        }
    }
}
