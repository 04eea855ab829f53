/*
 * Downloads a list of RC numbers from the server one page at a time, then saves it as a CSV file
 * or as a six-column PDF in a Pioneer folder on external storage, and opens the saved file on
 * request. The "mode" value in the "Download" preferences decides which download button and open
 * label are shown. A download click calls fetchData, whose reply goes to handleResponse.
 * handleResponse stores the server's paging fields in the activity's fields, appends that page's
 * records, and calls fetchData again until "sync" exceeds 5. It then wraps the records as
 * {"Rc_No_List": [...]}, resets the paging state, and passes the list to writeCsv or PdfGenerator.
 */
package com.obralia.virash.pioneer;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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

import com.itextpdf.kernel.events.PdfDocumentEvent;
import com.itextpdf.kernel.font.PdfFont;
import com.itextpdf.kernel.font.PdfFontFactory;
import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;
import com.itextpdf.layout.ColumnDocumentRenderer;
import com.itextpdf.layout.Document;
import com.itextpdf.layout.element.Paragraph;
import com.itextpdf.layout.hyphenation.HyphenationConfig;
import com.itextpdf.layout.property.TextAlignment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Download_Data extends AppCompatActivity
{
    /**
     * A click on a label opens the file saved by an earlier download, and a click on a button
     * starts a new download.
     */
    TextView excelLabel,pdfLabel;
    Button excelButton,pdfButton;

    String listUrl;
    ProgressDialog progressDialog;

    /**
     * Paging cursor echoed back to the server. Each field starts at "0", getParams sends it, and
     * handleResponse overwrites it from every reply, so request n+1 carries the values that reply
     * n returned.
     */
    String flag="0",totalRowCount="0",oneTimeData="0",lastSerialNo="0",lastDataCount="0";
    /**
     * The finished list as {"Rc_No_List":[...]} JSON text. It is set just before a writer starts,
     * and PdfGenerator.doInBackground reads it back from this field.
     */
    String rcNumberJson;
    /**
     * The server's "sync" counter. While it is at most 5, another page is requested, and it goes
     * back to 0 once the list is complete.
     */
    int syncState=0;

    /**
     * Records gathered across every page of one download. It is replaced by an empty array once
     * the list has been handed to a writer.
     */
    JSONArray dataRecords =new JSONArray();
    String uniqueAppId,appNumber;
    UniqueAppIdStore appIdStore;
    /**
     * Read from the "Download" preferences. "excel" and "pdf" each select one set of controls in
     * onCreate.
     */
    String downloadMode ="";

    //------------------NETWORK CHECKER-------------------
    ConnectivityChecker networkChecker =new ConnectivityChecker();
    boolean isConnected =false;
    //------------------------------------------------


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The connection is checked only here. A connection lost later is noticed only through the
        // Volley error listener in fetchData.
        isConnected =networkChecker.isConnected();
        if (isConnected)
        { setContentView(R.layout.activity_download__data);


            listUrl = ServerUrl.of("https://records-app.example//app/all-rcno-list.php");

            // ---------------------------- TOOLBAR------------------------...
            Toolbar toolbar = findViewById(R.id.toolbar_download);
            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Download Data");


            excelButton = findViewById(R.id.btn_excel);
            pdfButton = findViewById(R.id.btn_pdf);

            excelLabel = findViewById(R.id.tv_excel);
            pdfLabel = findViewById(R.id.tv_pdf);

            //---------------Unique App Signature-----------------
            final SharedPreferences prefs = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
            appIdStore = new UniqueAppIdStore(getApplicationContext());
            uniqueAppId = prefs.getString("uniqueAppID", "");
            appNumber = prefs.getString("appNumber", "");
            appIdStore.checkUniqueAppId(appNumber, uniqueAppId);
            // --------------------------------------------------------



            final SharedPreferences downloadPrefs = getSharedPreferences("Download",Context.MODE_PRIVATE);
            downloadMode =downloadPrefs.getString("mode","");
            Log.d("modemode",downloadMode);



            // In excel mode the PDF controls are hidden. The button fetches the list, and the
            // label opens Pioneer/RC_Number_List.csv.
            if (downloadMode.equals("excel"))
            {
                pdfButton.setVisibility(View.GONE);
                pdfLabel.setVisibility(View.GONE);
                excelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    { fetchData("excel"); }
                });
                excelLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { openFile("RC_Number_List.csv","Pioneer"); }
                });
            }
            else if (downloadMode.equals("pdf")){
                excelButton.setVisibility(View.GONE);
                excelLabel.setVisibility(View.GONE);
                pdfButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // PDF generation is offered only from API 24 (Android 7.0) on. Older
                        // devices get an explanatory dialog instead of a download.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        { fetchData("pdf"); }

                        else
                        {
                            AlertDialog.Builder builder =new AlertDialog.Builder(Download_Data.this);
                            builder.setCancelable(true);
                            builder.setTitle("PDF Not Available");
                            builder.setIcon(R.drawable.ic_attention);
                            builder.setMessage("You Cannot Download PDF, Please update Your Android Phone or Contact on +91 9000000000");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            dialog.dismiss();
                                        }
                                    });

                            AlertDialog alert =builder.create();
                            alert.show();
                        }
                    }
                });
                pdfLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { openFile("RC_Number_List.pdf","Pioneer"); }
                });
            }
        }
        else
        { setContentView(R.layout.layout_no_connection);

            // Try again recreates the activity, so onCreate runs the connection check again and
            // may now show the download layout.
            Button button =findViewById(R.id.btn_tryagain);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { recreate(); }
            });
        }


        // Runs on both the online and the offline layout. The request code 1 used in
        // requestPermission is the one onRequestPermissionsResult handles.
        if (!checkPermission())
        {
            Toast.makeText(this, "Please request permission.", Toast.LENGTH_SHORT).show();
            requestPermission();
        }
    }

    private boolean checkPermission()
    {
        // True only when WRITE_EXTERNAL_STORAGE has been granted.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission()
    {
        // When the rationale should be shown, only a toast appears and no system prompt is raised,
        // so the permission then has to be granted from the app settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(Download_Data.this, WRITE_EXTERNAL_STORAGE))
        { Toast.makeText(this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show(); }
        else
            { ActivityCompat.requestPermissions(Download_Data.this,new String[]{WRITE_EXTERNAL_STORAGE}, 1); }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // The result is only logged. The buttons stay usable either way, and the writers report a
        // failed save if they cannot write.
        switch (requestCode)
        {
            case 1:
                String result ="";
                // An empty grantResults array, as for an interrupted request, counts as denied.
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED)
                {
                    result="Permission Granted, Now you can use local drive .";
                }
                else
                    {
                        result="Permission Denied, You cannot use local drive .";
                    }

                Log.e("value", result);
                break;
        }
    }

    // -----------------------------APPLY REQUIREMENT---------------------------------------

    private void fetchData(final String mode)
    {
        // Not cancelable, so input is blocked until the page fails, fails to parse, or leads on.
        // Each page creates a new dialog after handleResponse has dismissed the previous one.
        progressDialog =new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Request<String> stringRequest =new StringRequest(Request.Method.POST, listUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) { handleResponse(response,mode); }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        progressDialog.dismiss();

                        // NoConnectionError is a subclass of NetworkError, so it is caught here
                        // with the first message before the NetworkError branch can match. Error
                        // types outside these branches only close the dialog.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError || error instanceof AuthFailureError)
                        {
                            showErrorDialog("Server is not connected to internet.");
                        }
                        else if (error instanceof ServerError)
                        {
                            showErrorDialog("Server is not responding.Please try Again Later");
                        }
                        else if (error instanceof NetworkError)
                        {
                            showErrorDialog("Your device is not connected to internet.");
                        }
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams()
            {
                // Sent as form fields on every page. On the first page of a download all six are
                // "0", with sync taken from syncState 0.
                Map<String, String> params =new HashMap<>();
                params.put("flag",flag);
                params.put("sync",String.valueOf(syncState));
                params.put("last_data_count",lastDataCount);
                params.put("one_time_data",oneTimeData);
                params.put("total_row_count",totalRowCount);
                params.put("last_srno",lastSerialNo);

                return params;
            }
        };

        // A new queue is made for each page, and the finished listener stops it once its single
        // request completes.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        // Volley hands the 0 ms timeout to HttpURLConnection, which treats 0 as no limit. A retry
        // count of -1 leaves no attempts after the first, so any failure goes straight to the
        // error listener.
        DefaultRetryPolicy retryPolicy =new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(retryPolicy);
        requestQueue.add(stringRequest);
    }
    /**
     * Expects a JSON object whose six paging keys are read as strings and whose records sit in a
     * "Data" array. A missing key or a non-numeric "sync" lands in the catch, which closes the
     * dialog and shows the server error message.
     */
    private void handleResponse(String response, String mode)
    {

        try
        {
            JSONObject jsonObject =new JSONObject(response);
            flag = jsonObject.getString("flag");
            // For example, "3" parses to 3, which is at most 5, so one more page is requested with
            // the new cursor.
            syncState = Integer.parseInt(jsonObject.getString("sync"));
            totalRowCount = jsonObject.getString("total_row_count");
            oneTimeData = jsonObject.getString("one_time_data");
            lastSerialNo = jsonObject.getString("last_srno");
            lastDataCount = jsonObject.getString("last_data_count");

            JSONArray dataArray = jsonObject.getJSONArray("Data");

            // Records are appended in the order received, page after page, so the saved list keeps
            // the server's order.
            for (int i = 0; i < dataArray.length(); i++)
            {
                JSONObject dataObject = dataArray.getJSONObject(i);
                dataRecords.put(dataObject);
            }

            progressDialog.dismiss();
            // The loop ends on the server's sync value, not on an empty Data array. Replies
            // carrying sync 1, 2 and then 6 make three requests in all, and the records of the
            // third reply are included.
            if (syncState <= 5)
            {
                fetchData(mode);
            }
            else if (syncState > 5)
            {
                // Wraps the records under Rc_No_List, the key both writers read. Each record is
                // expected to hold an Rc_No string.
                JSONObject listObject = new JSONObject();
                try
                { listObject.put("Rc_No_List", dataRecords); }
                catch (JSONException e) { e.printStackTrace(); }

                rcNumberJson = listObject.toString();
                // The next download starts again from the first page with no records.
                dataRecords = new JSONArray();
                flag = totalRowCount = oneTimeData = lastSerialNo = lastDataCount = "0";
                syncState = 0;


                // Any mode other than "pdf" writes the CSV file.
                if (mode.equals("pdf"))
                { new PdfGenerator().execute(rcNumberJson); }
                else
                {
                    writeCsv(rcNumberJson);
                }
            }

        }
        catch (JSONException | NumberFormatException e)
        {
            e.printStackTrace();
            progressDialog.dismiss();
            showErrorDialog("Server is not responding.Please try Again Later");
        }
    }


    //--------------------------------DIALOG BOX---------------------------------------------
    private void showErrorDialog(String message)
    {
        // Also reached from the CSV worker thread, but only through runOnUiThread, because it
        // builds a dialog. The Ok button has no action of its own, and clicking it closes the
        // dialog.
        AlertDialog.Builder builder =new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle("Failed");
        builder.setIcon(R.drawable.ic_close_);
        builder.setMessage(message);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) { }
                });
        AlertDialog alert =builder.create();
        alert.show();
    }

    private void openFile(String filename,String folderName)
    {
        // Same location the writers use: the external storage root, then the folder, then the file
        // name, such as Pioneer/RC_Number_List.pdf.
        File file = new File(Environment.getExternalStorageDirectory() +"/"+folderName+ "/"+filename);

        if (file.exists())
        {
            // The URI comes from the FileProvider registered as "<package>.provider". The read
            // grant lets the chosen viewer open the file without a storage permission of its own.
            Intent viewIntent = new Intent(Intent.ACTION_VIEW,
                    FileProvider.getUriForFile(Download_Data.this,
                            getApplicationContext().getPackageName() + ".provider", file));
            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                startActivity(viewIntent);
            }
            catch (ActivityNotFoundException e)
            {
            }
        } else
        {
            AlertDialog.Builder builder =new AlertDialog.Builder(Download_Data.this);
            builder.setCancelable(true);
            builder.setTitle("File Not Available");
            builder.setIcon(R.drawable.ic_attention);
            builder.setMessage("Please download the file first and then view the file");
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();

                        }
                    });

            AlertDialog alert =builder.create();
            alert.show();
        }
    }

    public void writeCsv(final String jsonString)
    {
        // mkdir creates only the Pioneer level, directly under the external storage root. If the
        // folder cannot be made, the FileWriter below fails and the error dialog reports it.
        String root = Environment.getExternalStorageDirectory() + "/Pioneer";
        File myDir = new File(root);
        if (!myDir.exists()) {
            myDir.mkdir();
        }
        final String fname = myDir.toString() +"/RC_Number_List.csv";

        // progress dialog...
        final ProgressDialog progressDialog =ProgressDialog.show(this,getString(R.string.app_name1),"Generating Excel Sheet",true);

        final Handler handler = new Handler() {      //handling the result
            @Override
            public void handleMessage(Message msg) {

            }
        };

        // The file is written off the UI thread. Only the error dialog is posted back to the UI
        // thread.
        new Thread() {
            public void run() {
                try {

                    // FileWriter creates or truncates the file, so each download replaces the
                    // previous list.
                    FileWriter fw = new FileWriter(fname);

                    JSONArray jsonArray =null;
                    try
                    {
                        jsonArray =new JSONObject(jsonString).getJSONArray("Rc_No_List");
                        // One Rc_No per line with no header: records {"Rc_No":"A1"} and
                        // {"Rc_No":"B2"} give "A1\nB2\n". A record without Rc_No stops the loop
                        // there, keeps the lines already written, and still reaches fw.close().
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject object =jsonArray.getJSONObject(i);
                            fw.append(object.getString("Rc_No"));
                            fw.append('\n');

                        }
                    }
                    catch (JSONException e) { e.printStackTrace(); }



                    fw.close();
                }
                catch (Exception e)
                {
                    runOnUiThread(new Runnable() {
                        public void run() { showErrorDialog("The file could not be saved."); }
                    });
                }


                handler.sendEmptyMessage(0);
                //dismiss dialog
                progressDialog.dismiss();
            }
        }.start();
    }



    // -----------------------NAVIGATION CODES------------------------------------------
    @Override
    public void onBackPressed()
    {
        // CLEAR_TOP removes the activities above an existing MainActivity instead of stacking a
        // new copy, and finish() drops this screen from the back stack.
        Intent i =new Intent(Download_Data.this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // any menu item leads back
        onBackPressed();

        // Returning true marks the item as handled, which includes the up arrow enabled on the
        // toolbar in onCreate.
        return true;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    //----------------------------NAVIGATION CODES END------------------------------------------

    // ----------------------File Generator--------------------------
    private class PdfGenerator extends AsyncTask<String, String, String> {
        /**
         * Created in onPreExecute on the UI thread, before doInBackground starts.
         */
        ProgressDialog dialog;

        @Override
        protected String doInBackground(String... params) {

            // mkdirs creates any missing parent folders as well as Pioneer itself.
            String path = Environment.getExternalStorageDirectory() + "/Pioneer";
            File dir = new File(path);
            if (!dir.exists())
                dir.mkdirs();

            // Opening a FileOutputStream on the same name replaces any earlier PDF.
            File file = new File(dir, "RC_Number_List.pdf");
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A non-empty return value is the error text that onPostExecute shows. An empty
                // string means success.
                return "The file could not be saved.";
            }

            // The writer, the PDF document and the layout document are chained, so closing the
            // layout Document at the end also closes the PDF and its file stream.
            PdfWriter pdfWriter = new PdfWriter(fOut);
            PdfDocument pdfDoc = new PdfDocument(pdfWriter);
            Document document = new Document(pdfDoc);

            String headerText ="";
            // Both handlers are registered before any content is added, so the page created by the
            // first paragraph already fires START_PAGE and END_PAGE.
            PageHeaderHandler headerHandler = new PageHeaderHandler(headerText);
            PageNumberHandler pageNumberHandler = new PageNumberHandler(pdfDoc);

            pdfDoc.addEventHandler(PdfDocumentEvent.START_PAGE, headerHandler);
            pdfDoc.addEventHandler(PdfDocumentEvent.END_PAGE, pageNumberHandler);

            float offsetX = 20;
            float offsetY = 0;
            float columnWidth = 90;
            // A4 is 842 pt high, so the columns are 736 pt tall from y 0, leaving the top 106 pt
            // free for the header line and the table below it. Their 81 lines of 9 pt end above
            // the page number.
            float columnHeight = PageSize.A4.getHeight() - 106;

            // Six 90 pt columns side by side from x 20, with left edges at 20, 110, 200, 290, 380
            // and 470. The last ends at 560, inside A4's 595 pt width. The renderer fills them
            // left to right, then starts a new page.
            Rectangle[] columns = {
                    new Rectangle(offsetX, offsetY, columnWidth, columnHeight),
                    new Rectangle(offsetX + columnWidth, offsetY, columnWidth, columnHeight),
                    new Rectangle(offsetX + 2 * columnWidth, offsetY, columnWidth, columnHeight),
                    new Rectangle(offsetX + 3 * columnWidth, offsetY, columnWidth, columnHeight),
                    new Rectangle(offsetX + 4 * columnWidth, offsetY, columnWidth, columnHeight),
                    new Rectangle(offsetX + 5 * columnWidth, offsetY, columnWidth, columnHeight)
            };
            ColumnDocumentRenderer renderer = new ColumnDocumentRenderer(document, columns);
            document.setRenderer(renderer);

            PdfFont fontTime = null;
            PdfFont fontHelvatica = null;
            try
            {
                // Standard PDF fonts built into iText, so no font file has to be bundled.
                fontTime = PdfFontFactory.createFont("Times-Roman");
                fontHelvatica = PdfFontFactory.createFont("Helvetica-Bold");
            } catch (IOException e) {
                e.printStackTrace();
            }

            PdfFont font = fontTime;

            document.setTextAlignment(TextAlignment.JUSTIFIED);
            document.setFont(font);
            // English (UK) hyphenation with at least 3 characters kept on each side of a break.
            document.setHyphenation(new HyphenationConfig("en", "uk", 3, 3));


            Paragraph paragraph1 = null;
            try {

                // Reads the rcNumberJson field, which holds the same text that handleResponse
                // passed to execute.
                JSONArray jsonArray =new JSONObject(rcNumberJson).getJSONArray("Rc_No_List");
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject object =jsonArray.getJSONObject(i);

                    // Each RC number is its own 9 pt paragraph with leading 1 × font size, so each
                    // fills one line of a column.
                    paragraph1=new Paragraph(object.getString("Rc_No"));
                    paragraph1.setFont(fontTime);
                    paragraph1.setFontSize(9);
                    paragraph1.setMultipliedLeading(1);
                    document.add(paragraph1);


                }
            } catch (JSONException e) { e.printStackTrace(); }

            // Called after every record has been laid out, so all pages exist, and before
            // document.close().
            pageNumberHandler.drawPageTotal(pdfDoc);

            document.close();

            dialog.dismiss();
            return "";

        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
            // An empty result means the PDF was written. Any other text is the failure message to
            // show.
            if (!result.isEmpty())
            { showErrorDialog(result); }
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(Download_Data.this, "Generating Pdf",
                    "Please Wait It Will Take Some Time");

        }
    }
}
