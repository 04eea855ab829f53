/*
 * Checks that NotificationAdapter, placed in a RecyclerView inside a Robolectric activity, binds
 * each NotificationItem's message and date into the two text views of its row. The list is
 * measured and laid out by hand so that rows exist without a window. View holders are then fetched
 * by adapter position and their texts compared.
 */
package com.obralia.virash.pioneer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationAdapterTest {

    @Test
    public void showsEachMessageWithItsDate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new NotificationAdapter(Arrays.asList(
                new NotificationItem("New list uploaded", "2024-05-20"),
                new NotificationItem("Request 101 confirmed", "2024-05-21")), activity));
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null; laying out within 480 by 800 pixels
        // makes it bind the rows that fit.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        NotificationAdapter.NotificationViewHolder second = (NotificationAdapter.NotificationViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("Request 101 confirmed", second.messageView.getText().toString());
        assertEquals("2024-05-21", second.dateView.getText().toString());
        NotificationAdapter.NotificationViewHolder first = (NotificationAdapter.NotificationViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("New list uploaded", first.messageView.getText().toString());
        assertEquals("2024-05-20", first.dateView.getText().toString());
    }
}
