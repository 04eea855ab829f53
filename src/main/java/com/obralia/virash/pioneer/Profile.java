/*
 * Shows the signed-in user's profile on one screen, lets them edit and save it, and lets them
 * replace their photo, all through POST requests to a server. On creation it reads the stored
 * mobile number and then requests the profile and the group list; their JSON replies fill the form
 * fields and the group spinner. The edit button unlocks the form and swaps itself for the save
 * button. The save handler checks two field lengths before posting every field. Picking a photo
 * decodes a downscaled bitmap, posts it as Base64 and then fetches the profile again, so the
 * server's new image URL is loaded. The progressDialog field is shared by the fetch and the
 * update, so each call replaces the dialog that the later callbacks dismiss.
 */
package com.obralia.virash.pioneer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends AppCompatActivity {

    TextView editPhotoText;
    FloatingActionButton editFab, saveFab;
    EditText stateInput, districtInput, pincodeInput, cityInput, fatherNameInput, fullNameInput;
    EditText aadharInput, emailInput, phoneInput, alternateMobileInput, bankNameInput, accountNameInput, accountNumberInput, ifscInput;
    RadioButton maleRadio, femaleRadio;
    private ImageView profileImage;
    /**
     * Only groupName has an initializer; the other strings stay null until onCreate reads them
     * from preferences. groupName is changed only by the spinner's text watcher and is posted as
     * group_name on update.
     */
    String uniqueAppId, appNumber, mobileNumber, groupName = "";
    UniqueAppIdStore appIdStore;
    private ProgressDialog progressDialog;
    List<String> groupList = new ArrayList<>();
    ArrayAdapter<String> groupAdapter;
    MaterialBetterSpinner groupSpinner;
    private String uploadUrl =ServerUrl.of("https://backend.example//app/upload-photo.php") ;
    /**
     * Form key that carries the Base64 image in the upload body, next to mobile_number.
     */
    private String uploadFieldName = "filename";
    /**
     * Set in onActivityResult just before uploadPhoto. The upload's getParams reads it when Volley
     * builds the request body.
     */
    private Bitmap selectedBitmap;
    /**
     * Records which control opened the image picker. It is saved in onSaveInstanceState so it
     * survives if the activity is recreated while the gallery is in front.
     */
    private String pendingButtonTag;
    /**
     * Endpoint file names such as profile.php are appended to this base in each request method.
     */
    final String baseUrl = ServerUrl.of("https://backend.example//app/");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        // Restores the picker tag so onActivityResult can still match it after the activity has
        // been recreated.
        if (savedInstanceState != null) {
            pendingButtonTag = savedInstanceState.getString("pendingButtonTag");
        }

        Toolbar toolbar = findViewById(R.id.toolbar_profile);
        setSupportActionBar(toolbar);
        // Keeps the soft keyboard hidden when the screen opens, even though the form is full of
        // text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        final ActionBar actionBar = getSupportActionBar();

        editPhotoText = findViewById(R.id.tv_prodile_edit);
        editFab = findViewById(R.id.edit_profile1);
        saveFab = findViewById(R.id.save_profile);
        RadioGroup radioGroup = findViewById(R.id.radio_sex);
        maleRadio = findViewById(R.id.rb_male);
        femaleRadio = findViewById(R.id.rd_female);
        ifscInput = findViewById(R.id.edt_ifsc);
        accountNameInput = findViewById(R.id.edt_accountname);
        aadharInput = findViewById(R.id.edt_aadhar);
        accountNumberInput = findViewById(R.id.edt_accountnum);
        bankNameInput = findViewById(R.id.edt_bankname);
        alternateMobileInput = findViewById(R.id.edt_alternate);
        emailInput = findViewById(R.id.edt_email);
        phoneInput = findViewById(R.id.edt_phone);
        stateInput = findViewById(R.id.edt_state);
        districtInput = findViewById(R.id.edt_dist);
        groupSpinner = findViewById(R.id.spinner_group);
        pincodeInput = findViewById(R.id.edt_pincode);
        cityInput = findViewById(R.id.edt_city);
        fatherNameInput = findViewById(R.id.edt_fathername);
        fullNameInput = findViewById(R.id.edt_name);
        profileImage = findViewById(R.id.user_profile_photo);

        // The up arrow shown here is handled by onOptionsItemSelected, which treats it as back.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Profile");

        SharedPreferences sharedPreferences = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        appIdStore = new UniqueAppIdStore(getApplicationContext());
        // The stored app number and unique ID are passed to the store before they are copied into
        // fields.
        appIdStore.checkUniqueAppId(sharedPreferences.getString("appNumber", ""), sharedPreferences.getString("uniqueAppID", ""));
        uniqueAppId = sharedPreferences.getString("uniqueAppID", "");
        appNumber = sharedPreferences.getString("appNumber", "");
        // Defaults to "0" when no login is stored. This value, not phoneInput, is the key sent
        // with every request.
        mobileNumber = sharedPreferences.getString("mobile_number", "0");

        // Both requests run at the same time on separate queues, so their replies may arrive in
        // either order.
        fetchProfile();
        loadGroupList();

        groupSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on user picks and also when parseProfileResponse sets the spinner text
                // from the server. Because of this, a save posts the loaded group unless the user
                // chooses another.
                groupName = groupSpinner.getText().toString();
            }
        });

        editPhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
                // The tag is set after the picker starts, but the result only comes back later
                // through onActivityResult, so the tag is in place by then.
                pendingButtonTag = "buttonChoose1";
            }
        });

        saveFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks only minimum lengths, one at a time. For example, "98765" fails the first
                // check and no further check runs; a 10-character alternate number and a
                // 12-character Aadhar pass, and longer values also pass.
                if (alternateMobileInput.getText().toString().length() < 10){
                    showErrorDialog("Please Enter Valid Alternate Mobile number");
                    alternateMobileInput.setError("Please Enter Valid Alternate Mobile number");
                }else if (aadharInput.getText().toString().length() <12){
                    aadharInput.setError("Please Enter Valid Aadhar number");
                    showErrorDialog("Please Enter Valid Aadhar number");
                }
                else{
                    updateProfile();
                }
            }
        });

        editFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlocks the form for editing. phoneInput is not enabled here, so the primary
                // number stays as fetched.
                ifscInput.setEnabled(true);
                accountNameInput.setEnabled(true);
                accountNumberInput.setEnabled(true);
                bankNameInput.setEnabled(true);
                alternateMobileInput.setEnabled(true);
                emailInput.setEnabled(true);
                stateInput.setEnabled(true);
                districtInput.setEnabled(true);
                pincodeInput.setEnabled(true);
                cityInput.setEnabled(true);
                femaleRadio.setEnabled(true);
                maleRadio.setEnabled(true);
                fatherNameInput.setEnabled(true);
                aadharInput.setEnabled(true);
                fullNameInput.setEnabled(true);
                // Swaps the floating buttons so only save is visible while editing.
                saveFab.show();
                groupSpinner.setEnabled(true);
                groupSpinner.setClickable(true);
                editFab.hide();
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pendingButtonTag", pendingButtonTag);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Every menu item, including the up arrow, acts as back. Returning true marks the event as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    /**
     * Decodes in two passes. The first pass reads only the dimensions. The second decodes with a
     * power-of-two sample size, so large photos are never loaded at full resolution.
     */
    private Bitmap decodeScaledBitmap(Uri imageUri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag decodeStream returns no bitmap and only fills outWidth and outHeight.
        options.inJustDecodeBounds = true;

        InputStream stream = getContentResolver().openInputStream(imageUri);
        BitmapFactory.decodeStream(stream, null, options);
        stream.close();

        // Double the sample size while both halved sides stay at least 200 px
        int scale = 1;
        int width = options.outWidth;
        int height = options.outHeight;

        // Example for 4000x3000: 2000x1500 gives scale 2, 1000x750 gives 4, 500x375 gives 8, and
        // 250x187 gives 16. It stops there because 125 is under 200, so the result is about
        // 250x187. A 300x300 image keeps scale 1.
        while (width / 2 >= 200 && height / 2 >= 200) {
            width /= 2;
            height /= 2;
            scale *= 2;
        }

        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = scale;

        // The stream is opened again because the first one was read through and closed by the
        // bounds pass.
        stream = getContentResolver().openInputStream(imageUri);
        Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options2);
        stream.close();
        return bitmap;
    }

    /**
     * Posts only mobile_number. It shows a non-cancelable dialog that both callbacks dismiss, and
     * a good reply is handed to parseProfileResponse.
     */
    private void fetchProfile() {
        final String url = baseUrl + "profile.php";
        progressDialog = ProgressDialog.show(this, "Please wait...",
                "Validating...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        progressDialog.dismiss();
                        parseProfileResponse(response);
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // NoConnectionError is a subclass of NetworkError in Volley, so it must be
                        // tested before NetworkError to get its own message. Error types not
                        // listed here show nothing.
                        if (error instanceof TimeoutError) {
                            Toast.makeText(Profile.this, "Server is not connected to internet.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(Profile.this, "Server is not connected to internet.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(Profile.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(Profile.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(Profile.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile_number", mobileNumber);
                return params;
            }
        };
        // Each request gets a fresh queue. The finished listener stops that queue once its single
        // request completes, so its threads do not linger.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.addRequestFinishedListener(finished -> queue.stop());
        // A 30 s first timeout with one retry. With a backoff multiplier of 1.0, Volley gives the
        // retry 30000 + 30000 × 1.0 = 60000 ms, so an unreachable server can keep the dialog up
        // for about 90 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        queue.add(stringRequest);
    }

    /**
     * Posts every form field. getParams runs when Volley builds the body, so values are read at
     * send time, not when the save button is tapped.
     */
    private void updateProfile() {
        String url = baseUrl + "profile-update.php";
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // On this path the dialog is dismissed inside handleUpdateResponse instead
                        // of here.
                        handleUpdateResponse(response);
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        if (error instanceof TimeoutError) {
                            Toast.makeText(Profile.this, "Server is not connected to internet.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(Profile.this, "Server is not connected to internet.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(Profile.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(Profile.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(Profile.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Any state other than male checked is sent as female, including when neither
                // radio button is checked.
                String gender = maleRadio.isChecked() ? "male" : "female";
                params.put("gender", gender);
                params.put("email", emailInput.getText().toString());
                params.put("father_name", fatherNameInput.getText().toString());
                params.put("aadhar", aadharInput.getText().toString());
                params.put("mobile_number", mobileNumber);
                params.put("full_name", fullNameInput.getText().toString());
                params.put("alt_mob_number", alternateMobileInput.getText().toString());
                params.put("pincode", pincodeInput.getText().toString());
                params.put("city", cityInput.getText().toString());
                params.put("state", stateInput.getText().toString());
                params.put("district", districtInput.getText().toString());
                params.put("bank_name", bankNameInput.getText().toString());
                params.put("account_name", accountNameInput.getText().toString());
                params.put("account_no", accountNumberInput.getText().toString());
                // Taken from the watcher-maintained field, not read from the spinner directly.
                params.put("group_name", groupName);
                params.put("ifsc_code", ifscInput.getText().toString());
                return params;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.addRequestFinishedListener(finished -> queue.stop());
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        queue.add(stringRequest);
    }

    /**
     * Needs no parameters and shows no dialog. Every failure, whatever its type, gives the same
     * toast.
     */
    private void loadGroupList() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + "group-list.php",

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        parseGroupList(response);
                    }

                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(Profile.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                    }

                });

        RequestQueue queue = Volley.newRequestQueue(this);
        queue.addRequestFinishedListener(finished -> queue.stop());
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        queue.add(stringRequest);
    }

    private void pickImage() {
        // Opens the gallery picker for external images. The chosen image comes back through
        // onActivityResult.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, 1234);
    }

    /**
     * Uses a local dialog rather than the shared field. The follow-up fetchProfile in
     * onUploadResponse then shows its own dialog.
     */
    private void uploadPhoto() {
        final ProgressDialog uploadDialog = ProgressDialog.show(this, "Please wait...", "Uploading...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, uploadUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                uploadDialog.dismiss();

                Log.d("responseresponse", "" + response);

                onUploadResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                uploadDialog.dismiss();

                Log.d("errorerror", "" + error.toString());
                // These short toasts name the error class itself, unlike the messages in the other
                // requests.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(Profile.this, "No Internet", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(Profile.this, "AuthFailureError", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(Profile.this, "ServerError", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(Profile.this, "NetworkError", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                // The image is compressed and encoded only when the body is built. If no bitmap is
                // set, the body is empty and carries no mobile number.
                if (selectedBitmap != null) {
                    String encodedImage = encodeBitmapToBase64(selectedBitmap);
                    params.put(uploadFieldName, encodedImage);
                    params.put("mobile_number", mobileNumber);
                }
                return params;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.addRequestFinishedListener(finished -> queue.stop());
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        queue.add(stringRequest);
    }

    private void onUploadResponse(String response) {
        // The reply text is not inspected; any successful response triggers a fresh profile load
        // so the image view shows the stored photo.
        fetchProfile();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick is handled; a cancelled picker leaves everything unchanged.
        if (resultCode == RESULT_OK) {
            Uri targetUri = data.getData();
            String imagePath = getRealPathFromUri(targetUri);
            String imageFileName = imagePath == null ? null : new File(imagePath).getName();
            if (pendingButtonTag.equals("buttonChoose1")) {
                try {
                    // selectedBitmap is only replaced when decoding succeeds. On IOException
                    // nothing is uploaded and a toast is shown.
                    selectedBitmap = decodeScaledBitmap(targetUri);
                    uploadPhoto();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("error", e.getMessage());
                    Toast.makeText(Profile.this, "Could not read the picture", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Queries the MediaStore DATA column for the picked URI, moves to the first row and returns
     * that column. managedQuery ties the cursor's lifetime to this activity.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Compresses to JPEG at quality 100 and encodes with Base64.DEFAULT, which inserts a line
     * break every 76 output characters.
     */
    public String encodeBitmapToBase64(Bitmap image) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOS);
        byte[] b = byteArrayOS.toByteArray();
        String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Expects a reply shaped like {"Profile":{"success":...,...}}. A success value of "0" shows
     * the server message; any other value fills the form. A missing key throws JSONException,
     * which gives the generic toast and leaves the fields set before that key filled in.
     */
    public void parseProfileResponse(String response) {
        Log.d("responseresponse", "" + response);
        try {
            progressDialog.dismiss();
            JSONObject obj = new JSONObject(response);
            JSONObject object = obj.getJSONObject("Profile");
            String success = object.getString("success");
            if (success.equals("0")) {
                Toast.makeText(Profile.this, object.getString("message"), Toast.LENGTH_SHORT).show();
            } else {
                emailInput.setText(object.getString("email"));
                // The match ignores case. Any value other than male, including an empty one,
                // checks the female button.
                if (object.getString("gender").equalsIgnoreCase("male")) {
                    maleRadio.setChecked(true);
                    femaleRadio.setChecked(false);
                } else {
                    maleRadio.setChecked(false);
                    femaleRadio.setChecked(true);
                }
                fullNameInput.setText(object.getString("full_name"));
                phoneInput.setText(object.getString("mobile_number"));
                fatherNameInput.setText(object.getString("father_name"));
                emailInput.setText(object.getString("email"));
                aadharInput.setText(object.getString("aadhar"));
               // Setting this text fires the spinner's watcher, which copies the value into
               // groupName.
               groupSpinner.setText(object.getString("group_name"));
                alternateMobileInput.setText(object.getString("alt_mob_number"));
                pincodeInput.setText(object.getString("pincode"));
                cityInput.setText(object.getString("city"));
                stateInput.setText(object.getString("state"));
                districtInput.setText(object.getString("district"));
                bankNameInput.setText(object.getString("bank_name"));
                accountNameInput.setText(object.getString("account_name"));
                accountNumberInput.setText(object.getString("account_no"));
                ifscInput.setText(object.getString("ifsc_code"));
                String profileUrl = object.getString("profile_image");
                // Glide loads the server-supplied image URL in the background and puts it into the
                // profile view when ready.
                Glide.with(Profile.this).load(Uri.parse(profileUrl)).into(profileImage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(Profile.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Expects {"Group_List":[{"group_name":...}]}. The list is cleared first so repeated loads do
     * not duplicate entries.
     */
    private void parseGroupList(String response) {
        try {
            groupList.clear();
            JSONObject obj = new JSONObject(response);
            JSONArray array = obj.getJSONArray("Group_List");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String group = object.getString("group_name");
                groupList.add(group);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(Profile.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
        }
        // The adapter is set even after a parse failure, so the spinner shows whatever groups were
        // read before the error, possibly none.
        groupAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_expandable_list_item_1, groupList);
        groupSpinner.setAdapter(groupAdapter);
    }

    /**
     * Only a success value of exactly "1" counts as saved. Any other value shows the server
     * message and leaves the form open for more edits.
     */
    private void handleUpdateResponse(String response) {
        try {
            progressDialog.dismiss();
            JSONObject obj = new JSONObject(response);
            JSONObject object = obj.getJSONObject("Profile");
            String success = object.getString("success");
            if (success.equals("1")) {
                Toast.makeText(Profile.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                // A newly created instance of this screen runs onCreate and so fetches the saved
                // profile again with the fields locked.
                Intent intent = new Intent(Profile.this, Profile.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Toast.makeText(Profile.this, object.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(Profile.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a cancelable alert with the given message. The Ok listener is empty, but tapping the
     * button still closes the dialog, as back does.
     */
    private void showErrorDialog(String message){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle("Error");
        builder.setIcon(R.drawable.ic_close_);
        builder.setMessage(message);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }
}
