/*
 * Robolectric tests that drive the app through the App helper, opening menu entries by their
 * German titles and checking list rows, dialogs, toasts, notifications and B4A log lines. The
 * device position comes from the system property madb.location, which start sets before launch and
 * the @After hook clears again. Tests that need time to pass, such as the location timeout or the
 * finder's scan, advance the main looper's clock with idleFor and then call pump. The static
 * helpers dialog, start and nearby are also used by ScreensTest.
 */
package com.jalvelio.madb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * System properties last for the whole JVM, so without this a position set by one test would
     * still be there for the next, including tests that expect no location at all.
     */
    @After
    public void clearLocation() {
        System.clearProperty("madb.location");
    }

    /**
     * Reads only the most recent dialog. With none shown it gives an empty string, so assertEquals
     * reports a plain mismatch and the polling thread in finderNotifiesAVisitOnceInTenHours can
     * call startsWith before any dialog exists.
     */
    static String dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    /**
     * A null location leaves madb.location unset. The fine location permission is granted before
     * launch, so the app already holds it when it starts.
     */
    static App start(String location) {
        if (location != null)
            System.setProperty("madb.location", location);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return App.launch();
    }

    /**
     * Opens the Umgebung menu entry after launch; its list is what the nearby tests read.
     */
    static App nearby(String location) {
        App app = start(location);
        app.menu("Umgebung");
        return app;
    }

    @Test
    public void startOpensLanguagesAndBothDatabases() {
        App app = App.launch();
        assertEquals("Modellflugplätze MADB", app.top().getTitle().toString());
        assertTrue(madb._airfielddb.IsInitialized() && madb._userdb.IsInitialized());
        assertEquals("11", madb._dbinfo.Get("dbversion"));
    }

    @Test
    public void nearbyListsAirfieldsInTheBoxByDistance() {
        App app = nearby("50.73,11.06");
        // Rows read as name, a pipe, the airfield id, a dash and the distance. The nearest row
        // must be Am Hang, exactly six airfields must be listed, and the one named Far Field must
        // not appear.
        List<String> rows = app.rows(R.id.aflist);
        assertTrue(rows.get(0), rows.get(0).startsWith("Modellflugplatz Am Hang | DE101 - "));
        assertEquals(6, rows.size());
        assertFalse(rows.toString().contains("Far Field"));
    }

    @Test
    public void startWithNearbyShowsTheListWithTheMapHidden() {
        App app = App.launch();
        // Index 1 of the spstart spinner is chosen and the settings screen is finished before a
        // second launch at a new position. That launch must open straight on the list, with six
        // rows and the live map set to GONE.
        app.menu("Einstellungen");
        ((android.widget.Spinner) app.top().findViewById(R.id.spstart)).setSelection(1);
        app.pump();
        app.top().finish();
        app.pump();
        app = start("50.745,11.24");
        assertEquals(6, app.rows(R.id.aflist).size());
        assertEquals(android.view.View.GONE, app.top().findViewById(R.id.livemap).getVisibility());
    }

    @Test
    public void aLinkToTheAirfieldsSiteOpensItsDetails() {
        App app = App.launch();
        // Each pass checks that main is on top before the link is sent. This proves the first,
        // id-less link has closed again before the second link, carrying 104 as its query, opens
        // the DE104 details.
        for (String link : new String[]{"https://airfields.example/field", "https://airfields.example/field?104"}) {
            assertTrue(app.top() instanceof main); // a link without an airfield id closes again
            // Starting an activity from the application context rather than an activity needs
            // FLAG_ACTIVITY_NEW_TASK; without it Android refuses the call.
            RuntimeEnvironment.getApplication().startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse(link)).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
            app.pump();
        }
        assertEquals("DE104 Details", app.top().getTitle().toString());
    }

    @Test
    public void nearbyWithoutLocationTimesOut() {
        App app = nearby(null);
        // 32 seconds of looper time pass with no position set, after which the app must show the
        // no-location dialog.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(32));
        assertEquals("Kein Standort gefunden", dialog());
        for (String row : app.rows(R.id.aflist)) // rows the live map's cursor left (after the intro) carry no distance
            assertTrue(row, row.endsWith(" - "));
    }

    @Test
    public void findByNameNeedsFourLetters() {
        // Two letters sent through the editor action give the minimum-length dialog. The
        // five-letter text after it is only set and pumped, with no editor action, so the search
        // must run on the text change alone and find two rows.
        App app = App.launch();
        app.menu("Suchen");
        EditText find = app.top().findViewById(R.id.findname);
        find.setText("Ha");
        find.onEditorAction(0);
        app.pump();
        assertEquals("Mindestens 4 Buchstaben werden benötigt", dialog());
        find.setText("wiese");
        app.pump();
        assertEquals(2, app.rows(R.id.aflist).size());
    }

    @Test
    public void favouritesAndDetailsFromAListClick() {
        // The empty-favourites toast comes first. Then the first Updates row, Sporthalle Indoor,
        // opens the DE104 details. Pressing btfav there and closing the screen must leave exactly
        // one favourite.
        App app = App.launch();
        app.menu("Favoriten");
        assertEquals("Keine Favoriten gespeichert", ShadowToast.getTextOfLatestToast());
        app.menu("Updates");
        assertTrue(app.rows(R.id.aflist).get(0).startsWith("Sporthalle Indoor"));
        ListView list = app.top().findViewById(R.id.aflist);
        shadowOf(list).performItemClick(0);
        app.pump();
        assertEquals("DE104 Details", app.top().getTitle().toString());
        assertEquals("Typ: Indoor", ((TextView) app.top().findViewById(R.id.lbltyp)).getText().toString());
        app.top().findViewById(R.id.btfav).performClick();
        app.pump();
        app.top().finish();
        app.pump();
        app.menu("Favoriten");
        assertEquals(1, app.rows(R.id.aflist).size());
    }

    @Test
    public void liveMapShowsMarkersOfTheVisibleRegion() {
        App app = App.launch();
        // The map state comes from main's _googlemap. Its camera must be at zoom 9 with at least
        // one marker, every marker title must be an id starting with DE, and a click on the first
        // marker must open the field screen.
        anywheresoftware.b4a.objects.MapFragmentWrapper.MapState map = app.top() == null ? null : ((main) app.top())._googlemap.getObject();
        assertEquals(9f, map.camera.zoom, 0);
        assertFalse(map.markers.isEmpty());
        for (anywheresoftware.b4a.objects.MapFragmentWrapper.Marker m : map.markers)
            assertTrue(m.title, m.title.startsWith("DE"));
        map.clickMarker(0);
        app.pump();
        assertTrue(app.top() instanceof field);
    }

    @Test
    public void finderNotifiesAVisitOnceInTenHours() throws Exception {
        // This position lies at Am Hang (DE101). After 7 seconds of looper time the finder must
        // have posted notification 11 with that name and stored 101 as lastvisitedfield.
        App app = nearby("50.7312,11.0621");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7));
        app.pump();
        android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertEquals("Modellflugplatz Am Hang", shadowOf(shadowOf(nm).getNotification(11)).getContentText().toString());
        assertEquals("101", madb._getsetupvalue(main.processBA, "lastvisitedfield", ""));
        // The check-in dialog only appears while the notification's intent is handled below. This
        // thread therefore polls every 5 ms, up to 2000 times (about 10 seconds). It then clicks
        // Ja through a Handler, because the button must be pressed on the main looper.
        new Thread(() -> { // the user answers the check-in question with "Ja"
            for (int i = 0; i < 2000 && !dialog().startsWith("Möchtest du deinen Besuch"); i++)
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> d.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        }).start();
        // Opening the notification must show the DE101 details and run the LogVisit job, whose log
        // line must report Success = false.
        shadowOf(nm).getNotification(11).contentIntent.send();
        app.pump();
        assertEquals("DE101 Details", app.top().getTitle().toString());
        assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals("JobName = LogVisit, Success = false")));
        // With the notification cleared, the finder is started again as its alarm would start it.
        // A second scan at the same field within 7 more seconds must not bring notification 11
        // back.
        nm.cancelAll();
        RuntimeEnvironment.getApplication().startService(new android.content.Intent(RuntimeEnvironment.getApplication(), finder.class)); // the StartServiceAt alarm
        app.pump();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7));
        app.pump();
        assertEquals(null, shadowOf(nm).getNotification(11));
    }

    @Test
    public void finderTakesAGpsFixEndsItsTimerAndStaysOffWhenDisabled() throws Exception {
        // Here madb.location stays unset; the position comes from a simulated GPS fix at Am Hang,
        // which must post notification 11.
        App app = start(null);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(50.7312);
        fix.setLongitude(11.0621);
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        app.pump();
        android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertEquals("Modellflugplatz Am Hang", shadowOf(shadowOf(nm).getNotification(11)).getContentText().toString());
        // The log is cleared so that only lines from the next 5 seconds count. None may start with
        // Finder:, which shows the finder's timer stopped after the fix.
        ShadowLog.clear();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertTrue(ShadowLog.getLogsForTag("B4A").stream().noneMatch(l -> l.msg.startsWith("Finder: ")));
        // With finderenabled set to false, a fresh start of the finder service must not log Scanne
        // Visit.
        madb._setsetupvalue(main.processBA, "finderenabled", "false");
        RuntimeEnvironment.getApplication().startService(new android.content.Intent(RuntimeEnvironment.getApplication(), finder.class)); // the StartServiceAt alarm
        app.pump();
        assertTrue(ShadowLog.getLogsForTag("B4A").stream().noneMatch(l -> l.msg.equals("Scanne Visit")));
    }
}
