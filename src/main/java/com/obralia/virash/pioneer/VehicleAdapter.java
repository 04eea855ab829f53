/*
 * Binds vehicles to rows from filteredVehicles, and the Filter replaces that list through
 * publishResults. A row tap first checks connectivity. When connected, a yes on the confirm dialog
 * posts the request through a Volley queue made for that call, and then opens a contacts dialog.
 * The contacts dialog's buttons lead to openWhatsApp, a call intent or sendSms. The server reply
 * goes to handleResponse, which shows a toast or showRequestDialog. Taps share the adapter fields
 * phone1 to phone6 and message, written at confirm time and read later when a WhatsApp button is
 * tapped.
 */
package com.obralia.virash.pioneer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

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

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists vehicles by RC number and filters them by state code or series. On a tap with a connection, it
 * asks for confirmation, posts a repossession request and offers call, SMS and WhatsApp contacts
 * for that vehicle. The context must be an Activity, because the tap handler casts it to one.
 */
public class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.VehicleViewHolder> implements Filterable
{

    /**
     * Set by every onBindViewHolder, so it ends up holding the last row bound, not the tapped row.
     * Tap handling reads the holder's own vehicle field.
     */
    Vehicle selectedVehicle;

    ConnectivityChecker checker = new ConnectivityChecker();
    /**
     * Written from checker.isConnected() at the start of each tap and read straight away. Nothing
     * else keeps it current.
     */
    boolean connected = false;

    /**
     * The full list as passed to the constructor. The filter always searches this list, and
     * nothing here changes it.
     */
    List<Vehicle> vehicles;
    /**
     * The rows on screen, used by getItemCount and onBindViewHolder. The filter replaces this
     * reference rather than changing the list in place.
     */
    List<Vehicle> filteredVehicles;
    /**
     * Used for dialogs, toasts, intents, shared preferences and the permission check. Tap handling
     * also casts it to Activity.
     */
    Context context;

     /**
      * These numbers are assigned each time a yes is confirmed, and read by the WhatsApp listeners
      * only when tapped, so a listener uses the values current at tap time.
      */
     String phone1;
     String phone2;
     String phone3;
     String phone4;
     String phone5;
     String phone6;



    /**
     * Text for WhatsApp messages, set together with the phone fields on each confirm. SMS handlers
     * build their own local text instead.
     */
    String message;

     /**
      * Opens a WhatsApp chat for the number with the text filled in. If the package is missing, it
      * shows a toast and opens the store listing instead.
      */
     private  void openWhatsApp(String number , String mesg){

      if(isPackageInstalled("com.whatsapp")) {
        PackageManager packageManager = context.getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);

        try {
            // Only the text is URL-encoded as UTF-8, and the number is concatenated as given.
            String url = "https://api.whatsapp.com/send?phone=" + number + "&text=" + URLEncoder.encode(mesg, "UTF-8");
            // Restricting the intent to the WhatsApp package stops the https link from resolving
            // to a browser.
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));
            // If no activity resolves the intent, nothing happens, instead of startActivity
            // throwing ActivityNotFoundException.
            if (i.resolveActivity(packageManager) != null) {
                context.startActivity(i);
            }
        } catch (Exception e) {
            // This catch covers UnsupportedEncodingException from encode and any failure from
            // startActivity, and it only prints the stack trace.
            e.printStackTrace();
        }
    }else {

        // The market scheme asks the installed store app to open the WhatsApp listing.
        Uri uri = Uri.parse("market://details?id=com.whatsapp");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        context.startActivity(goToMarket);

    }
    }


    /**
     * Handles the server's JSON reply. optString gives an empty string for a missing key, so a
     * reply without "success" shows nothing. Only "1" counts as sent, and the four listed statuses
     * show the server's message in a dialog. Any other value is ignored, and malformed JSON throws
     * to the caller, which shows the server error message.
     */
    private void handleResponse(String response) throws JSONException {

        JSONObject object = new JSONObject(response);

        String success = object.optString("success");

        if (success.equals("1")) {
            Toast.makeText(context, "" + object.optString("message"), Toast.LENGTH_SHORT).show();
        } else if (success.equals("0") || success.equals("pending") || success.equals("cancel") || success.equals("confirm")) {
            showRequestDialog(object.optString("message"));
        }


    }

    /**
     * Shows the server's message under a fixed "Request Not Sent" title. setCancelable(true) lets
     * back or an outside touch close it.
     */
    private void showRequestDialog(String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle("Request Not Sent");
        builder.setIcon(R.drawable.ic_close_);
        builder.setMessage(msg);
        // The empty listener still closes the dialog, because AlertDialog buttons dismiss it after
        // their listener runs.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }


    /**
     * Reports whether a package of that name is installed. getPackageInfo either returns or throws
     * NameNotFoundException, and only which of the two happened is used.
     */
    private boolean isPackageInstalled(String s) {

        // requireNonNull makes a null context fail here with NullPointerException.
        PackageManager packageManager = Objects.requireNonNull(context).getPackageManager();
        boolean packageInstalled;
        try {
      packageManager.getPackageInfo(s, PackageManager.GET_ACTIVITIES);
      packageInstalled = true;

        } catch (PackageManager.NameNotFoundException e) {
      packageInstalled = false;
        }
        return packageInstalled;
    }


    /**
     * Posts the vehicle's RC number and serial number as form fields, along with the logged-in
     * mobile number and an empty dbinsertdt.
     */
    private void sendRepossessionRequest(final String rc_no, final String mailDate, final String serialNumber) {

        // Reads mobile_number from the "LOGIN" preferences, and "0" is sent when the key is
        // absent.
        final String mobile = context.getSharedPreferences("LOGIN",Context.MODE_PRIVATE).getString("mobile_number","0");


        // Volley delivers both listeners on the main thread, so they can show toasts and dialogs
        // directly.
        Request<String> stringRequest = new StringRequest(Request.Method.POST, ServerUrl.of("https://backend.example//app/add-repossession-request.php"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    handleResponse(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached when the reply is not a JSON object, so the user sees the same text
                    // as a ServerError.
                    Toast.makeText(context, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley's NoConnectionError is a subclass of NetworkError, so it is tested before
                // the NetworkError branch to get its own message. Error types matching no branch,
                // such as a parse error, show nothing.
                if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {

                    Toast.makeText(context, "Server is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {

                    Toast.makeText(context, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {

                    Toast.makeText(context, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(context, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> map = new HashMap<>();
                // Prefixing with an empty string keeps the value a String in the body.
                map.put("mobile_number", "" + mobile);
                map.put("rc_no", rc_no);
                map.put("dbinsertdt", "");
                map.put("srno", serialNumber);

                return map;
            }
        };

        // Each call builds its own request queue, stopped once its request is done.
        RequestQueue mRequestQueue = Volley.newRequestQueue(context);
        // A finished request fires this whether it succeeded, failed or was cancelled, so the
        // queue's threads are stopped in every case.
        mRequestQueue.addRequestFinishedListener(finished -> mRequestQueue.stop());
        // The first try waits 30000 ms. With one retry and a backoff multiplier of 1.0, the
        // retry's timeout becomes 30000 + 30000 × 1.0 = 60000 ms, so there are at most two
        // attempts.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy((30 * 1000), 1, 1.0f));
        mRequestQueue.add(stringRequest);

    }

    /**
     * ACTION_CALL only with CALL_PHONE granted at runtime, as startActivity throws a
     * SecurityException without it; else ACTION_DIAL, which opens the dialer with the number.
     */
    private String callAction() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
    }

    /**
     * Opens the messaging app with the recipient and text filled in, and the user still sends the
     * message. "+91" is prepended, so the caller passes the number without a country code:
     * "9000000001" becomes "smsto:+919000000001".
     */
    public void sendSms(String phone,String message){

        Uri uri = Uri.parse("smsto:+91" + phone);
        Intent smsSIntent = new Intent(Intent.ACTION_SENDTO, uri);

        // Add the message (sms text) to the intent
        smsSIntent.putExtra("sms_body", message);

        context.startActivity(smsSIntent);
    }


        /**
         * Both fields start as the same list reference. They diverge only when publishResults
         * swaps in a filter result.
         */
        public VehicleAdapter(List<Vehicle> list, Context context)
        {
            vehicles = list;
            filteredVehicles = list;
            this.context = context;
        }

        @Override
        public VehicleAdapter.VehicleViewHolder onCreateViewHolder(ViewGroup viewGroup, int type)
        {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardtest, viewGroup, false);
            return new VehicleAdapter.VehicleViewHolder(view);
        }

        @Override
        public int getItemCount() { return filteredVehicles.size(); }

        /**
         * Filter text is a two-character field selector followed by the search term. "fn" searches
         * getStateCode and "sc" searches getSeries, both as case-insensitive substring matches. For
         * "fnram" the header is "fn" and the term is "ram". Any other selector leaves the current
         * filtered list in place.
         */
        @Override
        public Filter getFilter() {

            // A new Filter is built on each call, and all of them write to the same
            // filteredVehicles field.
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    String keyword = constraint.toString();
                    // Worked out on the filter's worker thread; only publishResults swaps the list.
                    List<Vehicle> found = filteredVehicles;

                    // the first two characters select the field to search in
                    String header = keyword.substring(0,2);
                    String term = keyword.substring(2);

                    if(keyword.isEmpty()){
                        found = vehicles;
                    }else{

                        List<Vehicle> select = new ArrayList<>();

                        //generic filter

                        if(header.equals("fn")) {
                            // The search runs over the full list, not the current result, so each
                            // filter starts fresh. "fnka" after "fnk" gives the same rows as
                            // "fnka" typed alone.
                            for (Vehicle sel : vehicles) {
                                if (sel.getStateCode().toLowerCase().contains(term.toLowerCase())) {
                                    select.add(sel);
                                }
                            }
                            // Both branches add to the same select list, but a header equals only
                            // one of the two strings, so at most one branch fills it.
                            found = select;
                        }

                        if(header.equals("sc")) {

                            for (Vehicle sel : vehicles) {
                                // The term is lowercased on every pass, and "sc" with an empty
                                // term matches every vehicle, since any string contains "".
                                if (sel.getSeries().toLowerCase().contains(term.toLowerCase())) {
                                    select.add(sel);
                                }
                            }

                            found = select;
                        }
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = found;
                    return  filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // publishResults runs on the UI thread, so the field is swapped there and not
                    // on the filtering thread. The unchecked cast relies on performFiltering
                    // always putting a List<Vehicle> in values.
                    filteredVehicles = (List<Vehicle>)results.values;

                    // The whole list changed, so no finer change notification can be given.
                    notifyDataSetChanged();
                }
            };

            return  filter;
        }

    @Override
    public void onBindViewHolder(VehicleViewHolder vehicleViewHolder, int pos)
    {
        selectedVehicle = filteredVehicles.get(pos);
        vehicleViewHolder.rcNumberView.setText(selectedVehicle.getRcNumber());

        // The click listener reads this field, so a recycled holder acts on the vehicle it
        // currently shows.
        vehicleViewHolder.vehicle = selectedVehicle;
    }

    class VehicleViewHolder extends RecyclerView.ViewHolder
    {
        public TextView rcNumberView;
        Vehicle vehicle;

        /**
         * The click listener is attached once per holder, when it is created, and works out
         * everything it needs at tap time.
         */
        public VehicleViewHolder(final View view)
        {
            super(view);
            rcNumberView = view.findViewById(R.id.tv_car_num);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog alertDialog;

                    // Connectivity is checked anew on each tap, so the confirm or retry dialog
                    // reflects the state at that moment.
                    connected = checker.isConnected();

                    if(connected) {

                            // The dialog is shown first, and its window content is replaced
                            // further down with the custom layout.
                            alertDialog = new AlertDialog.Builder(context).create();
                            alertDialog.show();
                            // Inflating with a null parent means the layout's root layout
                            // parameters are not applied.
                            View rowView = ((Activity) context).getLayoutInflater().inflate(R.layout.custom_alert_new, null);

                        Button yes = rowView.findViewById(R.id.btn_yes);
                        TextView rc_no_alert = rowView.findViewById(R.id.tv_rc_num_alert);
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The confirm dialog is closed before the request is sent and the
                                // contacts dialog opens, so the two dialogs never stack.
                                alertDialog.dismiss();
                                // vehicle is read at tap time from the holder field, so the
                                // request carries the row this holder shows at that moment.
                                sendRepossessionRequest(vehicle.getRcNumber(),vehicle.getMailDate(),vehicle.getSerialNumber());

                                Log.d("SendVehicalRequest",vehicle.getRcNumber()+" "+vehicle.getMailDate()+" "+vehicle.getSerialNumber());

                                // The contacts dialog layout holds six contacts, and each contact
                                // has a call, an SMS and a WhatsApp view.
                                View dialogView = LayoutInflater.from(context).inflate(R.layout.filter,null);

                                TextView call1 = dialogView.findViewById(R.id.tv_call1);
                                TextView rc_num = dialogView.findViewById(R.id.tv_rc_num);
                                rc_num.setText("Rc Number : "+vehicle.getRcNumber());
                                TextView sms1 = dialogView.findViewById(R.id.tv_sms1);

                                TextView call2 = dialogView.findViewById(R.id.tv_call2);
                                TextView sms2 = dialogView.findViewById(R.id.tv_sms2);

                                TextView call3 = dialogView.findViewById(R.id.tv_call3);
                                TextView sms3 = dialogView.findViewById(R.id.tv_sms3);

                                TextView call4 = dialogView.findViewById(R.id.tv_call4);
                                TextView call5 = dialogView.findViewById(R.id.tv_call5);
                                TextView call6 = dialogView.findViewById(R.id.tv_call6);

                                TextView sms4 = dialogView.findViewById(R.id.tv_sms4);
                                TextView sms5 = dialogView.findViewById(R.id.tv_sms5);
                                TextView sms6 = dialogView.findViewById(R.id.tv_sms6);
                                TextView tv_whatsapp1 = dialogView.findViewById(R.id.tv_whatsapp1);
                                TextView tv_whatsapp2 = dialogView.findViewById(R.id.tv_whatsapp2);
                                TextView tv_whatsapp3 = dialogView.findViewById(R.id.tv_whatsapp3);
                                TextView tv_whatsapp4 = dialogView.findViewById(R.id.tv_whatsapp4);
                                TextView tv_whatsapp5 = dialogView.findViewById(R.id.tv_whatsapp5);
                                TextView tv_whatsapp6 = dialogView.findViewById(R.id.tv_whatsapp6);


                                // These are written into adapter fields, not locals, and the
                                // WhatsApp listeners below read them only when tapped.
                                phone1 = "+91 9000000001";
                                phone2 = "+91 9000000002";
                                phone3 = "+91 9000000003";
                                phone4 = "+91 9000000004";
                                phone5 = "+91 9000000005";
                                phone6 = "+91 9000000006";

                                // This is the WhatsApp text, and it names the RC number. The SMS
                                // handlers send "Vehicle Number" wording instead.
                                message = "Please Confirm Rc Number : " + vehicle.getRcNumber();

                                // Each WhatsApp view sends the shared message to the phone field
                                // with the same index.
                                tv_whatsapp1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                        public void onClick(View v) {
                                        openWhatsApp(phone1, message);
                                    }
                                });

                                tv_whatsapp2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                       openWhatsApp(phone2, message);
                                    }
                                });

                                tv_whatsapp3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                         openWhatsApp(phone3, message);
                                    }
                                });

                                tv_whatsapp4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                        public void onClick(View v) {
                                        openWhatsApp(phone4, message);
                                    }
                                });

                                tv_whatsapp5.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                       openWhatsApp(phone5, message);
                                    }
                                });

                                tv_whatsapp6.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                      openWhatsApp(phone6, message);
                                    }
                                });


                                // ACTION_CALL dials directly and needs the CALL_PHONE permission
                                // granted at runtime; without it callAction gives ACTION_DIAL.
                                call1.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent callIntent = new Intent(callAction());
                                        // The call URI uses the full "+91" form. The SMS handler
                                        // passes the bare number and sendSms adds "+91", so both
                                        // reach the same digits.
                                        String uri = "tel:" + "+919000000001";
                                        callIntent.setData(Uri.parse(uri));
                                        context.startActivity(callIntent);
                                    }
                                });
                                call2.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent callIntent = new Intent(callAction());
                                        String uri = "tel:" + "+919000000002";
                                        callIntent.setData(Uri.parse(uri));
                                        context.startActivity(callIntent);
                                    }
                                });
                                call3.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent callIntent = new Intent(callAction());
                                        String uri = "tel:" + "+919000000003";
                                        callIntent.setData(Uri.parse(uri));
                                        context.startActivity(callIntent);
                                    }
                                });

                                call4.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent callIntent = new Intent(callAction());
                                        String uri = "tel:" + "+919000000004";
                                        callIntent.setData(Uri.parse(uri));
                                        context.startActivity(callIntent);
                                    }
                                });
                                call5.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent callIntent = new Intent(callAction());
                                        String uri = "tel:" + "+919000000005";
                                        callIntent.setData(Uri.parse(uri));
                                        context.startActivity(callIntent);
                                    }
                                });
                                call6.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent callIntent = new Intent(callAction());
                                        String uri = "tel:" + "+919000000006";
                                        callIntent.setData(Uri.parse(uri));
                                        context.startActivity(callIntent);
                                    }
                                });



                                sms1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // This local message shadows the adapter's message field,
                                        // so the SMS text is built anew for each tap.
                                        String message = "Please Confirm Vehicle Number " + vehicle.getRcNumber();
                                        sendSms("9000000001",message);
                                    }
                                });
                                sms2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        String message = "Please Confirm Vehicle Number " + vehicle.getRcNumber();
                                        sendSms("9000000002",message);
                                    }
                                });
                                sms3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String message = "Please Confirm Vehicle Number " + vehicle.getRcNumber();
                                        sendSms("9000000003",message);
                                    }
                                });
                                sms4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String message = "Please Confirm Vehicle Number " + vehicle.getRcNumber();
                                        sendSms("9000000004",message);
                                    }
                                });

                                sms5.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String message = "Please Confirm Vehicle Number " + vehicle.getRcNumber();
                                        sendSms("9000000005",message);
                                    }
                                });
                                sms6.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String message = "Please Confirm Vehicle Number " + vehicle.getRcNumber();
                                        sendSms("9000000006",message);
                                    }
                                });

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                                builder.setView(dialogView);
                                // Not cancelable, so back and outside touches are ignored, and
                                // only the Close button, which dismisses by default, closes the
                                // contacts dialog.
                                builder.setCancelable(false)
                                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });




                                AlertDialog alert = builder.create();
                                alert.show();

                            }
                        });
                            // Shows on the confirm dialog which RC number the request will be for.
                            rc_no_alert.setText(vehicle.getRcNumber());

                        Button btn_no  = rowView.findViewById(R.id.btn_no);
                        btn_no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closes the confirm dialog without sending anything.
                                alertDialog.dismiss();
                            }
                        });

                        // getWindow returns a window here because show() has already run, and this
                        // layout replaces the dialog's default content.
                        alertDialog.getWindow().setContentView(rowView);



                    }else {

                            // The offline path shows custom_alert instead of the confirm flow.
                            alertDialog = new AlertDialog.Builder(context).create();
                            alertDialog.show();
                        View rowView = ((Activity) context).getLayoutInflater().inflate(R.layout.custom_alert, null);

                            Button tryAgainButton = rowView.findViewById(R.id.btn_tryagain);

                            tryAgainButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Try again only closes the dialog and does not check the
                                    // connection again, so the user has to tap the row once more.
                                    alertDialog.dismiss();
                                }
                            });

                            alertDialog.getWindow().setContentView(rowView);
                        }

                    }
            });
        }
    }
}
