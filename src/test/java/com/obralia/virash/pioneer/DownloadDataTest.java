/*
 * Runs Download_Data against a local PioneerServer with a stored login and write permission
 * granted. It covers the csv and pdf exports, opening the csv through its FileProvider, and the
 * failure dialogs. Tests set the mode in the "Download" preferences before building the screen,
 * click a download button, and wait for the matching progress dialog to close. They then compare
 * the file with the server's rows, in order. The last test checks PageHeaderHandler on its own.
 */
package com.obralia.virash.pioneer;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.OpenableColumns;

import com.itextpdf.kernel.events.PdfDocumentEvent;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.PioneerServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadDataTest {
    PioneerServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("LOGIN", Context.MODE_PRIVATE).edit()
                .putString("mobile_number", "9000000001").putString("appNumber", "9000000001").commit();
        // Granting the permission up front lets the screen write to external storage without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Download_Data open(String mode) {
        // Written before the activity is built, so the screen sees the mode when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("Download", Context.MODE_PRIVATE).edit()
                .putString("mode", mode).commit();
        return Robolectric.buildActivity(Download_Data.class).setup().get();
    }

    /** Clicks the download button and waits until the file's progress dialog is gone. */
    private void download(Download_Data screen, int button, String waitMessage) throws Exception {
        screen.findViewById(button).performClick();
        ServerTestSupport.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Checking the message as well as the closed state skips other dialogs. The wait ends
            // only once the dialog for this file has been dismissed.
            return d instanceof ProgressDialog && !d.isShowing()
                    && waitMessage.equals(shadowOf((ProgressDialog) d).getMessage().toString());
        });
    }

    private List<String> rcNumbers() {
        List<String> all = new ArrayList<>();
        synchronized (server) {
            // Rows are read in server order under the lock, since the server thread may change
            // them.
            for (Map<String, String> row : server.rows) all.add(row.get("Rc_No"));
        }
        return all;
    }

    @Test
    public void excelListIsPagedIntoCsvAndOpenedThroughFileProvider() throws Exception {
        Download_Data screen = open("excel");
        screen.findViewById(R.id.tv_excel).performClick();
        // Tapping the file name before any download finds no file, so a dialog explains and no
        // viewer opens.
        assertEquals("File Not Available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        download(screen, R.id.btn_excel, "Generating Excel Sheet");
        File csv = new File(Environment.getExternalStorageDirectory(), "Pioneer/RC_Number_List.csv");
        List<String> lines = Files.readAllLines(csv.toPath());
        // The csv holds exactly one RC number per line, in server order, with no header line.
        assertEquals(rcNumbers(), lines);
        // Downloaded again after a row left the list.
        server.deleteRow(rcNumbers().get(0));
        download(screen, R.id.btn_excel, "Generating Excel Sheet");
        // The second download must replace the file, not append to it: one row fewer on the server
        // means one line fewer in the file.
        assertEquals(rcNumbers(), Files.readAllLines(csv.toPath()));

        screen.findViewById(R.id.tv_excel).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file is handed out through the app's FileProvider authority with a read grant.
        // Querying that URI returns the csv's name and byte size.
        assertEquals("com.obralia.virash.pioneer.provider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (Cursor c = screen.getContentResolver().query(view.getData(), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("RC_Number_List.csv", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(csv.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void pdfHoldsEveryRcNumberWithHeaderAndPageTotalOnEachPage() throws Exception {
        // 600 extra rows push the table onto a second page, as the page count below expects.
        for (int i = 0; i < 600; i++) {
            server.addRow(String.format("TS 09 XY %04d", i), "2024-06-01");
        }
        download(open("pdf"), R.id.btn_pdf, "Please Wait It Will Take Some Time");

        File pdf = new File(Environment.getExternalStorageDirectory(), "Pioneer/RC_Number_List.pdf");
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            int pages = doc.getNumberOfPages();
            assertEquals(2, pages);
            PDFTextStripper stripper = new PDFTextStripper();
            List<String> found = new ArrayList<>();
            for (int p = 1; p <= pages; p++) {
                stripper.setStartPage(p);
                stripper.setEndPage(p);
                String text = stripper.getText(doc);
                assertTrue(text.contains("List Download"));
                assertTrue(text.contains("REG. NO 845042713"));
                assertTrue(text.contains("Page " + p + " of " + pages));
                // Lines shaped as two letters, two digits, two letters and four digits are RC
                // numbers. Collected page by page, they must equal every server row in order, so
                // none is lost or repeated at the page break.
                for (String line : text.split("\\R")) {
                    if (line.matches("[A-Z]{2} \\d\\d [A-Z]{2} \\d{4}")) found.add(line);
                }
            }
            assertEquals(rcNumbers(), found);
        }
    }

    private static String failedMessage() throws InterruptedException {
        // String.valueOf keeps the check from failing while the latest dialog has no title yet.
        ServerTestSupport.waitFor(() -> "Failed".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void badReplyOrUnwritableFolderEndsInFailedDialog() throws Exception {
        synchronized (server) {
            // Replaces the list reply with one holding only a flag of "0", which the screen must
            // treat as a server failure.
            server.replies.put("all-rcno-list", Collections.singletonMap("flag", "0"));
        }
        Download_Data screen = open("excel");
        screen.findViewById(R.id.btn_excel).performClick();
        assertEquals("Server is not responding.Please try Again Later", failedMessage());
        // The progress dialog must already be closed when the failure dialog shows.
        assertFalse(screen.progressDialog.isShowing());

        synchronized (server) {
            server.replies.clear();
        }
        // A plain file named Pioneer takes the folder's place, so the pdf cannot be saved.
        // createNewFile returning true shows that no such folder existed yet.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pioneer").createNewFile());
        open("pdf").findViewById(R.id.btn_pdf).performClick();
        assertEquals("The file could not be saved.", failedMessage());
    }

    @Test
    public void headerLineStandsAboveTheTable() throws Exception {
        File f = File.createTempFile("header", ".pdf");
        PdfDocument doc = new PdfDocument(new PdfWriter(new FileOutputStream(f)));
        doc.addEventHandler(PdfDocumentEvent.START_PAGE, new PageHeaderHandler("RC Number List"));
        doc.addNewPage();
        doc.close();
        try (PDDocument d = Loader.loadPDF(f)) {
            PDFTextStripper stripper = new PDFTextStripper();
            // Sorting by position reads text from the top of the page down, so output that starts
            // with the header shows nothing is drawn above it.
            stripper.setSortByPosition(true);
            assertTrue(stripper.getText(d).startsWith("RC Number List"));
        }
    }
}
