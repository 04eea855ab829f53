/*
 * Shows the details of one record, named by the repo_id, rc_no and sr_no intent extras, and lets
 * the user photograph up to twenty numbered image slots and send them for upload. onCreate checks
 * connectivity, binds the views and starts fetchRepoDetails, whose reply fills the text views
 * through populateRepoDetails and sets repoKit and companyPropName. Tapping a slot label sets
 * imageSlot and calls openCamera, which points the camera at a file made by createImageFile;
 * onActivityResult then runs processCapturedImage to rotate, watermark and rewrite that file and
 * record its path in the slot's field. Submit hands all twenty paths to HttpRequester, and
 * onDataReceived reports the outcome, while the download label fetches the repo kit PDF through
 * DownloadManager and opens it once a receiver sees it complete.
 */
package com.obralia.virash.pioneer;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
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
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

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

public class Upload_old extends AppCompatActivity implements DataListener {

    /**
     * Plain text views show server data, while each *Img view is both a label showing a slot's
     * state and the tap target that opens the camera for that slot.
     */
    Button submitButton;
    /**
     * Server-side state appears as a left check icon set in populateRepoDetails, and a newly
     * captured photo as a right check icon set in processCapturedImage.
     */
    TextView downloadRepoView, agencyView, modelView, chasisView, engineView, agrNoView,
            rcView, custNameView, companyView, frontImg, backImg, other1Img, other2Img, other3Img,
    other4Img, other5Img, other6Img,meterImg,other7Img,inventory1Img,inventory2Img, rcCopyImg, leftImg, rightImg, interiorImg, chasisImg, bilty1Img, bilty2Img, bilty3Img;

    /**
     * Shown by fetchRepoDetails and dismissed by both its success and error listeners; it is not
     * cancelable, so the screen stays blocked until one of them runs.
     */
    ProgressDialog progressDialog;
    /**
     * Non-null only while a repo kit download is pending; the receiver clears it on completion,
     * and onDestroy unregisters it if it is still set.
     */
    BroadcastReceiver downloadReceiver;

    /**
     * repoId, rcNo and srNo come from the intent extras and are sent as POST parameters.
     * companyPropName stays empty until the details reply arrives and then picks the watermark
     * logo.
     */
    String repoId, companyPropName = "",rcNo, srNo;
    /**
     * Set by each label's click listener right before openCamera, read by processCapturedImage
     * when the photo comes back, and sent as column_no on submit.
     */
    int imageSlot = 0; //1-20: which image the camera result belongs to
    /**
     * URL of the repo kit taken from the details reply; while it is empty, downloadRepoKit shows
     * the Not Available dialog instead of downloading.
     */
    String repoKit = "";

    //Check Network
    ConnectivityChecker networkChecker = new ConnectivityChecker();
    /**
     * Decided once in onCreate and chooses between the full upload layout and the no-connection
     * layout.
     */
    boolean connected = false;

    /**
     * Set by createImageFile before the camera starts, because the camera result carries no path;
     * processCapturedImage reads and rewrites this same file and copies the path into the slot's
     * field.
     */
    String currentPhotoPath = "";

    /**
     * Each of the twenty path fields stays empty until its slot is captured, is sent as one
     * filenameN parameter, and is reset to empty after a submit while online.
     */
    String policeAfterPath = "";
    String frontPath = "";
    String backPath = "";
    String leftPath = "";
    String rightPath = "";
    String interiorPath = "";
    String chasisPath = "";
    String bilty1Path = "";
    String bilty2Path = "";
    String bilty3Path = "";
    String inventory1Path = "";
    String inventory2Path = "";
    String rcCopyPath = "";
    String meterReadingPath = "";
    String other1Path = "";
    String other2Path = "";
    String other3Path = "";
    String other4Path = "";
    String other5Path = "";
    String policeBeforePath = "";


    /**
     * Either the details reply has not arrived yet or the server sent an empty repo_kit; both
     * cases show the dialog rather than start a download.
     */
    private void downloadRepoKit() {

        if (repoKit.equals(""))
            showDailog();

        else
            enqueueDownload(repoKit);

    }

    /**
     * Queues the file at url with the system DownloadManager, saves it to the public Downloads
     * folder, and registers a receiver that opens it once this download finishes.
     */
    private void enqueueDownload(String url) {

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The notification title is the company name shown on screen, so it is blank if the
        // details reply has not filled companyView yet.
        request.setTitle(companyView.getText().toString());
        request.setDescription("Repo kit is being downloaded");
        request.allowScanningByMediaScanner();
        // The MIME type is forced to PDF whatever the URL ends with, so viewers are offered for
        // PDFs.
        request.setMimeType("application/pdf");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The name is taken from the URL's last path segment, so a URL ending in /kit.pdf saves as
        // kit.pdf; openDownloadedFile rebuilds the path from this same name.
        String fileName = URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url));
        // The public Downloads directory, together with fileName, is the location
        // openDownloadedFile looks in later.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // enqueue returns at once with an id. The transfer itself runs in the system download
        // service, and the file is opened once it reports this download complete.
        final long downloadId = downloadManager.enqueue(request);

        // ACTION_DOWNLOAD_COMPLETE is broadcast for every finished download, so the receiver
        // compares ids to react only to this one.
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                    // The receiver unregisters on its first match so it fires once, and nulling
                    // the field stops onDestroy from unregistering it a second time, which would
                    // throw IllegalArgumentException.
                    unregisterReceiver(this);
                    downloadReceiver = null;
                    openDownloadedFile(fileName, Environment.DIRECTORY_DOWNLOADS);
                }
            }
        };
        // The receiver is registered right after enqueue and stays registered until either the
        // matching broadcast or onDestroy.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    //function to fetch the details
    private void fetchRepoDetails() {

        // Both boolean flags are false, so the dialog is not indeterminate-toggled and cannot be
        // cancelled by the user; only the request listeners dismiss it.
        progressDialog = ProgressDialog.show(this, "Please wait...", "Fetching Details...", false, false);

        // Volley delivers both listeners on the main thread, so they can touch views directly.
        StringRequest request = new StringRequest(Request.Method.POST, ServerUrl.of("https://repo-service.example//app/repo-kit-details.php"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();

                populateRepoDetails(response);

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // NoConnectionError is a subclass of NetworkError, so it has to be tested before
                // the NetworkError branch or it would get the device-offline message; any other
                // error type, such as a parse error, only closes the dialog.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(Upload_old.this, "Server is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(Upload_old.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(Upload_old.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(Upload_old.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("rc_no", rcNo);
                params.put("srno", srNo);
                params.put("repo_id", repoId);
                return params;
            }
        };


        // A new request queue is built on every call instead of sharing one.
        com.android.volley.RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The timeout is 30000 ms with one retry; with multiplier 1.0 the retry's timeout grows to
        // 60000 ms, so a silent server keeps the dialog up for about 90 s before the error
        // listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(request);

    }




    /**
     * All three permissions must be granted. They are the same three, in the same order, that
     * requestCameraPermissions asks for.
     */
    private boolean hasStoragePermissions() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        int result2 = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED
                && result2==PackageManager.PERMISSION_GRANTED;

    }


    /**
     * Creates an empty .jpg in a Pioneer folder at the external storage root for the camera to
     * fill, and stores its path in currentPhotoPath.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // createTempFile puts a random number between this prefix and .jpg, so two photos taken in
        // the same second still get different names.
        String imageFileName = "Photo" + "_" + timeStamp + "_";
        String extStore = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pioneer";
        File f = new File(extStore);
        // The folder is created when missing, because createTempFile needs its parent directory to
        // exist.
        if (!f.exists()) {
            f.mkdirs();
        }
        // Points at the same Pioneer folder as extStore above.
        f = new File(Environment.getExternalStorageDirectory() + "/Pioneer/");
        File image = File.createTempFile(imageFileName, ".jpg", f);
        // Stored in a field because the camera writes the file while this activity waits, and the
        // result intent does not carry the path back.
        currentPhotoPath = image.getAbsolutePath();
        Log.d("pathpathpath", "1 : " + currentPhotoPath);
        return image;
    }

    /**
     * Starts the camera app to shoot into a new file. If no app can take the photo, or the file
     * cannot be created, nothing happens and nothing is shown.
     */
    private void openCamera(){
        //creating an intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                Log.d("TAGTAGTAG", "dispatchTakePictureIntent: " + e.getMessage());
            }

            if (photoFile != null) {
                // The content URI lets the camera app write the file. The file must lie under a
                // path the FileProvider with authority packageName + ".provider" is set to share,
                // or getUriForFile throws IllegalArgumentException.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getPackageName() + ".provider", photoFile));
                // Request code 99 is the only code onActivityResult acts on.
                startActivityForResult(intent, 99);
            }
        }
    }

    //adding watermark
    private Bitmap addWatermark(Bitmap src, String agentName, int defaultwidth, int heightimage, int watermarkheight, boolean isfront) {
        int w = src.getWidth();
        int h = src.getHeight();

        Point distance = new Point();
        distance.x = defaultwidth;
        distance.y = heightimage;

        Bitmap logoBitmap = null;
        // The match ignores case, and any other name, including the empty companyPropName before
        // the details reply arrives, gets the other logo.
        if (agentName.equalsIgnoreCase("Pioneer agency")) {
            logoBitmap = BitmapFactory.decodeResource(getApplication().getResources(), R.drawable.pioneer_logo); //name of logo
        } else {
            logoBitmap = BitmapFactory.decodeResource(getApplication().getResources(), R.drawable.relaible_logo); //name of logo
        }

        //room below the photo for the logo and the text
        Bitmap result = Bitmap.createBitmap(w, h+160, Bitmap.Config.ARGB_8888);
        //both images are drawn in this canvas one by one

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        Rect src1 = new Rect(0, 0, src.getWidth(), src.getHeight());
        Rect dest = new Rect(0, 0, w, h);

        //source image which has been clicked
        canvas.drawColor(Color.WHITE);
        // The source and destination rectangles are the same size, so the photo is copied pixel
        // for pixel with no scaling.
        canvas.drawBitmap(src, src1, dest, paint);

        //logo and text below the source image

        canvas.drawBitmap(logoBitmap, 850,h+25, null);
        // No family is registered under this name, so the default family is used in bold.
        Typeface typeface = Typeface.create("new", Typeface.BOLD);
        paint.setColor(Color.GRAY);
        paint.setTypeface(typeface);
        paint.setTextSize(120);
        // The caption's baseline at h+115 with 120-pixel text keeps it inside the 160-pixel band.
        canvas.drawText("Clicked By:  " , 140 ,h+115, paint);
        canvas.save();
        canvas.restore();

        return result;
    }

    /**
     * Asks for the same three permissions hasStoragePermissions checks. Request code 200 and the
     * write, camera, read order are what onRequestPermissionsResult relies on when it reads
     * grantResults[0..2].
     */
    private void requestCameraPermissions(){
        String writepermission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String camerapermission = android.Manifest.permission.CAMERA;
        String readpermission = android.Manifest.permission.READ_EXTERNAL_STORAGE;

        //Asks for the permission
        ActivityCompat.requestPermissions(this,new String[]{writepermission,camerapermission,readpermission},200);
    }
    /**
     * Returns a new bitmap rotated by angle degrees about the origin, filtered. A 90 or 270 turn
     * swaps the sides, so 4000×3000 becomes 3000×4000.
     */
    public static Bitmap rotateBitmap(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Runs after the camera returns: loads the photo at currentPhotoPath, turns it upright from
     * its EXIF orientation, adds the watermark band, rewrites the same file as JPEG and records
     * the path for the slot in imageSlot.
     */
    private void processCapturedImage() {

        //creating the imagefile using filepath
        File photoFile = new File(currentPhotoPath);

        //creating an uri using the path of the images
        Uri uri = Uri.fromFile(photoFile);
        Bitmap bitimg = null;


        try {
            // Loads the full-resolution photo through the content resolver from a file URI.
            bitimg = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            ExifInterface ei = new ExifInterface(photoFile.getAbsolutePath());
            // A photo with no orientation tag is treated as normal, giving a rotation of 0.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            int degree = 0;
            // Only the three rotation values change degree; mirrored or unknown orientations leave
            // it at 0, so those photos are saved without turning.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    degree = 0;
                    break;
            }

            // Rotation is done before watermarking so the band lands below the upright photo and
            // not along one side.
            bitimg = rotateBitmap(bitimg, degree);
            //deletes the old image
            photoFile.delete();
            //adding watermark
            bitimg = addWatermark(bitimg, companyPropName, 100, 200, 100, false);
            //bitimg here is bitmap with watermark
            //creating a newfile with the same name

            File finalimgfile = new File(currentPhotoPath);

            FileOutputStream outputStream = new FileOutputStream(finalimgfile);
            // Quality 35 out of 100 makes a much smaller file for upload at the cost of visible
            // detail.
            bitimg.compress(Bitmap.CompressFormat.JPEG, 35, outputStream);
            // Slots 1 to 20 map to their label and path field in the same numbering the click
            // listeners use and the filenameN keys send; slot 19 fills policeBeforePath through
            // other6Img and slot 20 fills policeAfterPath through other7Img.
            if (imageSlot == 1) {
                frontImg.setText("Front Image Selected");
                // The check icon goes on the right, while populateRepoDetails puts its check on
                // the left for images the server already holds.
                frontImg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vote_yes,0);
                frontPath = currentPhotoPath;

            } else if (imageSlot == 2) {
                backImg.setText("Back Image Selected");
                backImg.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_vote_yes,0);
                backPath = currentPhotoPath;
            }
            else if(imageSlot==3){
                leftImg.setText("Left Image Selected");
                leftImg.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_vote_yes,0);
                leftPath = currentPhotoPath;
            }

            else if(imageSlot==4){
                rightImg.setText("Right Image Selected");
                rightImg.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_vote_yes,0);
                rightPath = currentPhotoPath;

            }
            else if(imageSlot==5){
                interiorImg.setText("Interior Image Selected");
                interiorImg.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_vote_yes,0);
                interiorPath = currentPhotoPath;
            }
            else if(imageSlot==6){
                chasisImg.setText("Chassis Image Selected");
                chasisImg.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_vote_yes,0);
                chasisPath = currentPhotoPath;
            }
            else if(imageSlot==7){
                bilty1Img.setText("Bilty 1 Image Selected");
                bilty1Img.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_vote_yes,0);
                bilty1Path = currentPhotoPath;
            }
            else if(imageSlot==8){
                bilty2Img.setText("Bilty 2 Image Selected");
                bilty2Img.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_vote_yes,0);
                bilty2Path = currentPhotoPath;
            }
            else if(imageSlot==9){
                bilty3Img.setText("Bilty 3 Image Selected");
                bilty3Img.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_vote_yes,0);
                bilty3Path = currentPhotoPath;
            }
            else if(imageSlot==10){
                inventory1Img.setText("Inventory 1 Image Selected");
                inventory1Img.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_vote_yes,0);
                inventory1Path = currentPhotoPath;
            }
            else if(imageSlot==11){
                inventory2Img.setText("Inventory 2 Image Selected");
                inventory2Img.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_vote_yes,0);
                inventory2Path = currentPhotoPath;
            }
            else if(imageSlot==12){
                rcCopyImg.setText("RC Copy Image Selected");
                rcCopyImg.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_vote_yes,0);
                rcCopyPath = currentPhotoPath;
            }
            else if(imageSlot==13){
                meterImg.setText("Meter Reading Image Selected");
                meterImg.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_vote_yes,0);
                meterReadingPath = currentPhotoPath;
            }
            else if(imageSlot==14){
                other1Img.setText("Other 1 Image Selected");
                other1Img.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_vote_yes,0);
                other1Path = currentPhotoPath;
            }
            else if(imageSlot==15){
                other2Img.setText("Other 2 Image Selected");
                other2Img.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_vote_yes,0);
                other2Path = currentPhotoPath;
            }
            else if(imageSlot==16){
                other3Img.setText("Other 3 Image Selected");
                other3Img.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_vote_yes,0);
                other3Path = currentPhotoPath;
            }
            else if(imageSlot==17){
                other4Img.setText("Other 4 Image Selected");
                other4Img.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_vote_yes,0);
                other4Path = currentPhotoPath;
            }
            else if(imageSlot==18){
                other5Img.setText("Other 5 Image Selected");
                other5Img.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_vote_yes,0);
                other5Path = currentPhotoPath;
            }
            else if(imageSlot==19){
                other6Img.setText("Police Intimation Before Image Selected");
                other6Img.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_vote_yes,0);
                policeBeforePath = currentPhotoPath;
            }
            else if(imageSlot==20){
                other7Img.setText("Police Intimation After Image Selected");
                other7Img.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_vote_yes,0);
                policeAfterPath = currentPhotoPath;
            }

            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * OK runs okListener, while Cancel just closes the dialog.
     */
    private void showAlert(String message, DialogInterface.OnClickListener okListener) {

        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

//showDailog Method when repoKit is not available
    private void showDailog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(true);
        dialog.setTitle("Not Available");
        dialog.setIcon(R.drawable.ic_close_);
        dialog.setMessage("Repo Kit Not Available ! please contact Northwind Services");
        dialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Closing the dialog is all OK does; no download is tried.
                        dialogInterface.cancel();
                    }
                });

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();

    }
//showIMageUploadDailog after clicking on submit Button
    private void showIMageUploadDailog() {


        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(true);
        dialog.setTitle("Image Upload Started");
        dialog.setIcon(R.drawable.ic_checkmark);
        dialog.setMessage("You can do your work Now");
        dialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // CLEAR_TOP returns to an existing Myrepoitem by removing the activities
                        // above it, and finish closes this screen as well.
                        Intent intent = new Intent(Upload_old.this, Myrepoitem.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }
    //method openDownloadedFile in which we are creating file instance with the path
    private void openDownloadedFile(String fileName, String path) {
        File pdfFile = new File(Environment.getExternalStorageDirectory() + "/" + path + "/" + fileName);
        Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
        // A content URI with a read grant is passed instead of a file path so that the viewer app
        // can read the file.
        Uri finalfileuri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", pdfFile);
        openFileIntent.setData(finalfileuri);
        openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(openFileIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Can't read  file", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fills the detail views and image labels from the Repo_Details object of the details reply. A
     * missing key throws JSONException and stops at that key, so every view after it keeps its
     * earlier text.
     */
    public void populateRepoDetails(String response) {
        try {
            JSONObject root = new JSONObject(response);
            JSONObject jsonObject = root.getJSONObject("Repo_Details");
            // repoKit and companyPropName are set before the image labels, so a failure on a later
            // label key still leaves the download and the logo choice working.
            repoKit = jsonObject.getString("repo_kit");
            modelView.setText(jsonObject.getString("Model"));
            agencyView.setText(jsonObject.getString("company_prop_name"));
            chasisView.setText(jsonObject.getString("Chassis_No"));
            engineView.setText(jsonObject.getString("Engine_No"));
            rcView.setText(jsonObject.getString("Rc_No"));
            custNameView.setText(jsonObject.getString("Cust_Name"));
            agrNoView.setText(jsonObject.getString("Agr_No"));
            companyView.setText(jsonObject.getString("CompanyName"));
            //used for the watermark logo
            companyPropName = jsonObject.getString("company_prop_name");

            // Text containing "Is Uploaded" marks an image the server already holds and gets a
            // left check icon; in both cases the label shows the server's text as it is.
            if (jsonObject.getString("front").contains("Is Uploaded")){
                frontImg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked,0,0,0);
                frontImg.setText(jsonObject.getString("front"));
            }

            else
                frontImg.setText(jsonObject.getString("front"));

            if(jsonObject.getString("back").contains("Is Uploaded")) {
                backImg.setText(jsonObject.getString("back"));
                backImg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked,0,0,0);
            }
            else
                backImg.setText(jsonObject.getString("back"));

            if(jsonObject.getString("other_1").contains("Is Uploaded")) {
                other1Img.setText(jsonObject.getString("other_1"));
                other1Img.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked,0,0,0);
            }
            else
                other1Img.setText(jsonObject.getString("other_1"));

            if(jsonObject.getString("other_5").contains("Is Uploaded")) {
                other5Img.setText(jsonObject.getString("other_5"));
                other5Img.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked,0,0,0);
            }
            else
                other5Img.setText(jsonObject.getString("other_5"));

            if(jsonObject.getString("other_4").contains("Is Uploaded")) {
                other4Img.setText(jsonObject.getString("other_4"));
                other4Img.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked,0,0,0);
            }
            else
                other4Img.setText(jsonObject.getString("other_4"));

            if(jsonObject.getString("other_3").contains("Is Uploaded")) {
                other3Img.setText(jsonObject.getString("other_3"));
                other3Img.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked,0,0,0);
            }
            else
                other3Img.setText(jsonObject.getString("other_3"));

            if(jsonObject.getString("other_2").contains("Is Uploaded")) {
                other2Img.setText(jsonObject.getString("other_2"));
                other2Img.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked,0,0,0);
            }
            else
                other2Img.setText(jsonObject.getString("other_2"));

            if(jsonObject.getString("other_6").contains("Is Uploaded")) {
                other6Img.setText(jsonObject.getString("other_6"));
                other6Img.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked,0,0,0);
            }
            else
                other6Img.setText(jsonObject.getString("other_6"));

            if(jsonObject.getString("other_7").contains("Is Uploaded")) {
                other7Img.setText(jsonObject.getString("other_7"));
                other7Img.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked,0,0,0);
            }
            else
                other7Img.setText(jsonObject.getString("other_7"));

            if (jsonObject.getString("meter_reading").contains("Is Uploaded")){
                meterImg.setText(jsonObject.getString("meter_reading"));
                meterImg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked,0,0,0);
            }
            else
                meterImg.setText(jsonObject.getString("meter_reading"));

            if (jsonObject.getString("inventory_1").contains("Is Uploaded")){
                inventory1Img.setText(jsonObject.getString("inventory_1"));
                inventory1Img.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked,0,0,0);
            }
            else
                inventory1Img.setText(jsonObject.getString("inventory_1"));

            if (jsonObject.getString("inventory_2").contains("Is Uploaded")){
                inventory2Img.setText(jsonObject.getString("inventory_2"));
                inventory2Img.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked,0,0,0);
            }
             else
                 inventory2Img.setText(jsonObject.getString("inventory_2"));

            if (jsonObject.getString("rc_copy").contains("Is Uploaded")){
                rcCopyImg.setText(jsonObject.getString("rc_copy"));
                rcCopyImg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked,0,0,0);
            }
            else
                rcCopyImg.setText(jsonObject.getString("rc_copy"));

            if(jsonObject.getString("left_").contains("Is Uploaded")) {
                leftImg.setText(jsonObject.getString("left_"));
                leftImg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked,0,0,0);
            }
            else
                leftImg.setText(jsonObject.getString("left_"));

            if (jsonObject.getString("interior").contains("Is Uploaded")){
                interiorImg.setText(jsonObject.getString("interior"));
                interiorImg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked,0,0,0);
            }
            else
                interiorImg.setText(jsonObject.getString("interior"));

            if (jsonObject.getString("right_").contains("Is Uploaded")){
                rightImg.setText(jsonObject.getString("right_"));
                rightImg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked,0,0,0);
            }
            else
                rightImg.setText(jsonObject.getString("right_"));
            if (jsonObject.getString("chasis").contains("Is Uploaded")){
                chasisImg.setText(jsonObject.getString("chasis"));
                chasisImg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked,0,0,0);
            }
            else
                chasisImg.setText(jsonObject.getString("chasis"));

            if (jsonObject.getString("bilty_1").contains("Is Uploaded")){
                bilty1Img.setText(jsonObject.getString("bilty_1"));
                bilty1Img.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked,0,0,0);
                }
            else
                bilty1Img.setText(jsonObject.getString("bilty_1"));

             if (jsonObject.getString("bilty_2").contains("Is Uploaded")){
                 bilty2Img.setText(jsonObject.getString("bilty_2"));
                 bilty2Img.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked,0,0,0);
             }
             else
                bilty2Img.setText(jsonObject.getString("bilty_2"));

            if (jsonObject.getString("bilty_3").contains("Is Uploaded")){
            bilty3Img.setText(jsonObject.getString("bilty_3"));
            bilty3Img.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked,0,0,0);
            }
             else
                bilty3Img.setText(jsonObject.getString("bilty_3"));



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends every slot's path with the record id to HttpRequester, with a return path through
     * onDataReceived. With no network it shows a toast and returns without sending.
     */
    public void uploadImages() {

        if (!ConnectionUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, String> params = new HashMap<>();

        // The target address travels inside the parameter map under the key url, next to the form
        // values.
        params.put("url", ServerUrl.of("https://repo-service.example//app/upload-repo-images.php"));
        // Slots that were never captured are sent as empty strings, so all twenty keys are always
        // present.
        params.put("filename1", frontPath);
        params.put("filename2", backPath);
        params.put("filename3", leftPath);
        params.put("filename4", rightPath);
        params.put("filename5",interiorPath);
        params.put("filename6", chasisPath);
        params.put("filename7", bilty1Path);
        params.put("filename8", bilty2Path);
        params.put("filename9", bilty3Path);
        params.put("filename10", inventory1Path);
        params.put("filename11", inventory2Path);
        params.put("filename12", rcCopyPath);
        params.put("filename13", meterReadingPath);
        params.put("filename14", other1Path);
        params.put("filename15", other2Path);
        params.put("filename16", other3Path);
        params.put("filename17", other4Path);
        params.put("filename18", other5Path);
        params.put("filename19",policeBeforePath);
        params.put("filename20",policeAfterPath);
        params.put("repo_id", repoId);
        // column_no is the slot tapped last, not a count; for example, capturing front and then
        // back sends "2".
        params.put("column_no", "" + imageSlot);

        // Request code 1 tags this call, and this activity is passed as the listener whose
        // onDataReceived reports the outcome.
        new HttpRequester(this, params, 1, this);
        // The dialog appears right away without waiting for the reply, and its OK button finishes
        // this activity.
        showIMageUploadDailog();
    }


    /**
     * A null result is a failed request. The success toast is shown for any other reply, whose
     * content and requestCode are not inspected here.
     */
    @Override
    public void onDataReceived(String result, int requestCode) {
        // ConnectionUtil.onRequestComplete runs first for both failed and successful replies.
        ConnectionUtil.onRequestComplete();
        if (result == null) {
            Toast.makeText(this, "Server is not responding.Please try Again Later", Toast.LENGTH_SHORT).show();
            return;
        }


        Toast.makeText(this, "Image Uploaded Successfully", Toast.LENGTH_SHORT).show();
    }

//calling to clicked image in onAactivityResult
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled capture returns here early, leaving the slot's label and path as they were.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        else if(requestCode == 99) {
            processCapturedImage();
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
//onCreate method which runs at the beginning of activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //checking if android is connected to internet

        connected = networkChecker.isConnected();


        // Without a connection, the no-connection layout is used and none of the views or
        // listeners below are set up.
        if (connected == true) {
            setContentView(R.layout.activity_upload_old);

            Toolbar toolbar = findViewById(R.id.toolbar_upload);
            setSupportActionBar(toolbar);

            ActionBar actionbar = getSupportActionBar();
            // getSupportActionBar is non-null here because the toolbar was just installed. The Up
            // arrow reaches onOptionsItemSelected, which acts as back.
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle("Upload Details");

            Bundle b = getIntent().getExtras();
            // With no extras, nothing is fetched, the views keep their layout text, and repoId
            // stays null for the upload.
            if (b != null) {
                repoId = b.getString("repo_id");
                rcNo = b.getString("rc_no");
                srNo = b.getString("sr_no");
                //after the data in b and their values have been set we intiate data from url using these data

                fetchRepoDetails();
            }

            downloadRepoView = findViewById(R.id.tv_download_repo);
            agencyView = findViewById(R.id.tv_upload_agency);
            inventory2Img = findViewById(R.id.tv_upload_int2_img);
            rcCopyImg = findViewById(R.id.tv_upload_rc_img);
            leftImg = findViewById(R.id.tv_upload_left_img);
            rightImg = findViewById(R.id.tv_upload_right_img);
            bilty1Img = findViewById(R.id.tv_upload_bilti1_img);
            bilty2Img = findViewById(R.id.tv_upload_bilti2_img);
            bilty3Img = findViewById(R.id.tv_upload_bilti3_img);
            chasisImg = findViewById(R.id.tv_upload_chasis_img);
            interiorImg = findViewById(R.id.tv_upload_interior_img);
            modelView = findViewById(R.id.tv_upload_model);
            chasisView = findViewById(R.id.tv_upload_chasis);
            engineView = findViewById(R.id.tv_upload_engine);
            rcView = findViewById(R.id.tv_upload_rc);
            custNameView = findViewById(R.id.tv_upload_custname);
            agrNoView = findViewById(R.id.tv_upload_agrno);
            companyView = findViewById(R.id.tv_upload_company);
            frontImg = findViewById(R.id.tv_upload_front_img);
            backImg = findViewById(R.id.tv_upload_back_img);
           other1Img = findViewById(R.id.tv_upload_other1_img);
            other2Img = findViewById(R.id.tv_upload_other2_img);
            other4Img = findViewById(R.id.tv_upload_other4_img);
            other3Img = findViewById(R.id.tv_upload_other3_img);
            other5Img = findViewById(R.id.tv_upload_other5_img);
            other6Img = findViewById(R.id.tv_upload_other6_img);
            meterImg = findViewById(R.id.tv_upload_meter_img);
            other7Img = findViewById(R.id.tv_upload_other7_img);
            inventory1Img = findViewById(R.id.tv_upload_int1_img);
            submitButton = findViewById(R.id.btn_submit);

            // Submitting starts the upload and, when online, resets every path so that a later
            // submit does not send the same photos again.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //uploading the images to the server
                    uploadImages();
                    // When uploadImages returned early for no network, the fields are kept so the
                    // photos can still be sent.
                    if (!ConnectionUtil.isNetworkAvailable(Upload_old.this)) {
                        return;
                    }
                    // The map in uploadImages already holds the String references, so clearing the
                    // fields here does not change what was sent.
                    currentPhotoPath = "";

                    policeAfterPath = "";
                    frontPath = "";
                    backPath = "";
                    leftPath = "";
                    rightPath = "";
                    interiorPath = "";
                    chasisPath = "";
                    bilty1Path = "";
                    bilty2Path = "";
                    bilty3Path = "";
                    inventory1Path = "";
                    inventory2Path = "";
                    rcCopyPath = "";
                    meterReadingPath = "";
                    other1Path = "";
                    other2Path = "";
                    other3Path = "";
                    other4Path = "";
                    other5Path = "";
                    policeBeforePath = "";


                }
            });
            // The check runs on each launch; the answer arrives in onRequestPermissionsResult with
            // code 200.
            if (!hasStoragePermissions()) {
                Toast.makeText(Upload_old.this,"Please request permission.",Toast.LENGTH_SHORT).show();
                requestCameraPermissions();
            }

            // Each label listener stores its slot number before opening the camera, and
            // processCapturedImage and the filenameN keys use the same numbering.
            bilty2Img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSlot = 8;
                    openCamera();
                }
            });

            // Downloads the repo kit if the details reply supplied a URL, or otherwise shows the
            // Not Available dialog.
            downloadRepoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloadRepoKit();
                }
            });

            bilty3Img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSlot = 9;
                    openCamera();

                }
            });
            rightImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSlot = 4;
                    openCamera();
                }
            });
            bilty1Img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSlot = 7;
                    openCamera();

                }
            });
            rcCopyImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSlot = 12;
                    openCamera();

                }
            });
            leftImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSlot = 3;
                    openCamera();

                }
            });
            interiorImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSlot = 5;
                    openCamera();
                }
            });
            chasisImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSlot = 6;
                    openCamera();

                }
            });




            other2Img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSlot = 15;
                    openCamera();
                }
            });
            other1Img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSlot = 14;
                    openCamera();

                }
            });
            other3Img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSlot = 16;
                    openCamera();
                }
            });
            other4Img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSlot = 17;
                    openCamera();

                }
            });
            other6Img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSlot = 19;
                    openCamera();

                }
            });
            other5Img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSlot = 18;
                    openCamera();
                }
            });
            frontImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSlot = 1;
                    openCamera();
                }
            });
            backImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSlot = 2;
                    openCamera();
                }
            });

            inventory2Img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSlot = 11;
                    openCamera();
                }
            });

            inventory1Img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSlot = 10;
                    openCamera();
                }
            });
            other7Img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSlot = 20;
                    openCamera();
                }
            });
            meterImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSlot = 13;
                    openCamera();
                }
            });

        }
//if device is not connected to internet
        else {
            // The no-connection layout offers only a retry button.
            setContentView(R.layout.layout_no_connection);
            Button tryAgainButton = findViewById(R.id.btn_tryagain);
            tryAgainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The same intent, with its extras, is started again after finishing this
                    // instance, so onCreate reruns the connectivity check for the same record.
                    Intent i = getIntent();
                    finish();
                    startActivity(i);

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
        // Every menu item, including the Up arrow, acts as back, and true marks the event as
        // handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
         // 200 is the code used by both requestCameraPermissions and the re-request below.
         if(requestCode==200)
         {
             if(grantResults.length>0)
             {
                 //if all permission allow
                 boolean writeStoragePermission = grantResults[0]==PackageManager.PERMISSION_GRANTED;
                 // Indexes 1 and 2 follow the request order of write, camera, read, which both
                 // request calls keep.
                 boolean cameraPermission = grantResults[1]==PackageManager.PERMISSION_GRANTED;
                 boolean readStoragePermission = grantResults[2]==PackageManager.PERMISSION_GRANTED;

                 if(writeStoragePermission && cameraPermission && readStoragePermission)
                 {
                     Toast.makeText(Upload_old.this,"Permission Granted,Thank you",Toast.LENGTH_SHORT).show();

                 }

//else deny one, two or all the permission
                 else {
                     Toast.makeText(Upload_old.this,"Permission Denied",Toast.LENGTH_SHORT).show();
                     if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
                     {
                         // Only the write permission's rationale is checked. If that returns
                         // false, for example after the user has asked not to be asked again, no
                         // dialog follows and the permissions stay denied.
                         if(shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                         {
                             showAlert("You need to allow access to both the permissions", new DialogInterface.OnClickListener() {
                                 @Override
                                 public void onClick(DialogInterface dialog, int which) {

                                     if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
                                     {
                                         // The re-request uses code 200, so its answer returns to
                                         // this method and can show the dialog again as long as a
                                         // permission is still denied.
                                         requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                 Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                                     }
                                 }
                             });

                         }
                     }
                 }
             }

         }
    }

}
