/*
 * setup() takes the activity through create, start and resume, after which the action bar title
 * must read "Partners".
 */
package com.obralia.virash.pioneer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CurrentWorkingTest {
    @Test
    public void showsPartnersTitle() {
        CurrentWorking screen = Robolectric.buildActivity(CurrentWorking.class).setup().get();
        assertEquals("Partners", screen.getSupportActionBar().getTitle());
    }
}
