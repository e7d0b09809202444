/*
 * Robolectric tests for the screens reached from the main menu other than the lists. They cover
 * settings with backup, restore and CSV export, the flybook, reporting a new airfield, sending a
 * note, the about screen and a failed database update. They reuse JobsTest's nearby and dialog
 * helpers, clear madb.location after each test in the same way, and read toasts through
 * ShadowToast.
 */
package com.jalvelio.madb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @After
    public void clearLocation() {
        System.clearProperty("madb.location");
    }

    static String text(App app, int id) {
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    @Test
    public void settingsKeepValuesBackUpRestoreAndExportVisits() throws Exception {
        // The nickname and the unchecked finder box are only read back from the setup values after
        // the screen is finished at the end.
        App app = App.launch();
        app.menu("Einstellungen");
        ((EditText) app.top().findViewById(R.id.ednick)).setText("Pilot7");
        ((CheckBox) app.top().findViewById(R.id.cbfinder)).setChecked(false);
        app.pump();
        app.top().findViewById(R.id.btbackup).performClick();
        app.pump();
        // The favourite is added after the backup. An empty FAVORIT table after the restore
        // therefore shows the user database was replaced by the backed-up copy.
        madb._userdb.ExecNonQuery("Insert Into FAVORIT (favid) Values (102)");
        app.top().findViewById(R.id.btrestore).performClick();
        app.pump();
        assertEquals(0, ((android.database.Cursor) madb._userdb.ExecQuery("SELECT * FROM FAVORIT")).getCount());
        // A visit of user 7 to field 101 is logged directly. The export must then write visits.csv
        // to setup._backupdir, with semicolon-separated fields holding the user, the field name,
        // its id and its address.
        madb._logvisit(setup.processBA, "7", "101");
        app.top().findViewById(R.id.btsavevisits).performClick();
        app.pump();
        String csv = Common.File.ReadString(setup._backupdir, "visits.csv");
        assertTrue(csv, csv.contains("7;") && csv.contains(";Modellflugplatz Am Hang;DE101;http://localhost/am-hang"));
        app.top().findViewById(R.id.btsharecsv).performClick();
        app.pump();
        // The share button's last outgoing intent wraps another intent in EXTRA_INTENT, as a
        // chooser does, and that inner intent's EXTRA_TEXT must be the same CSV text.
        android.content.Intent shared = app.external.get(app.external.size() - 1).getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(csv, shared.getStringExtra(android.content.Intent.EXTRA_TEXT));
        app.top().finish();
        app.pump();
        assertEquals("Pilot7", madb._getsetupvalue(main.processBA, "nickname", ""));
        assertEquals("false", madb._getsetupvalue(main.processBA, "finderenabled", "true"));
    }

    @Test
    public void aLoggedVisitShowsInTheFlybook() throws Exception {
        App app = App.launch();
        app.menu("Updates");
        // Row 1 of the Updates list opens a field screen, which then receives the finished job.
        shadowOf((android.widget.ListView) app.top().findViewById(R.id.aflist)).performItemClick(1);
        app.pump();
        // Fakes a completed LogVisit download. The reply body is written to the temp folder under
        // the job's task id, visit, and _completejob is called with success true, so the job
        // finishes without a request. Its afid 102 must then show as Hangkante Nord at the top of
        // the flybook.
        httpjob job = new httpjob();
        job._initialize(field.processBA, "LogVisit", field.getObject());
        job._taskid = "visit";
        Common.File.WriteString(httputils2service._tempfolder, "visit", "{\"id\":5,\"afid\":102}");
        httputils2service._completejob(field.processBA, job, true, "");
        app.pump();
        assertEquals("Dein Besuch wurde gespeichert", ShadowToast.getTextOfLatestToast());
        app.top().finish();
        app.pump();
        app.menu("Flugbuch");
        assertTrue(app.rows(R.id.lvflybook).get(0).startsWith("Hangkante Nord | "));
    }

    @Test
    public void reportWarnsOfAnAirfieldAlreadyThere() {
        // This is the Am Hang position, so Hinzufügen must warn of the existing airfield and keep
        // btsend disabled.
        App app = JobsTest.nearby("50.7312,11.0621");
        app.menu("Hinzufügen");
        assertEquals("Hier befindet sich bereits ein Platz in unserer Datenbank", JobsTest.dialog());
        assertFalse(app.top().findViewById(R.id.btsend).isEnabled());
    }

    @Test
    public void reportWithoutDuplicateSendsAndFailsCleanly() {
        // At this position the screen must open in the Hinzufügen mode. Sending without the
        // confirmation box must show the dialog. With the box checked and a name entered, the send
        // must end in the API is Not Available toast.
        App app = JobsTest.nearby("50.70,11.10");
        app.menu("Hinzufügen");
        assertEquals("Hinzufügen", text(app, R.id.lblaction));
        app.top().findViewById(R.id.btsend).performClick();
        app.pump();
        assertEquals("Du musst bestätigen das du auf einem Modellflugplätze bist", JobsTest.dialog());
        ((CheckBox) app.top().findViewById(R.id.check)).setChecked(true);
        ((EditText) app.top().findViewById(R.id.edname)).setText("New Field");
        app.top().findViewById(R.id.btsend).performClick();
        app.pump();
        assertEquals("API is Not Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postNoteRefusesShortText() {
        App app = App.launch();
        app.menu("Updates");
        shadowOf((android.widget.ListView) app.top().findViewById(R.id.aflist)).performItemClick(0);
        app.pump();
        app.menu("Bemerkung senden");
        ((EditText) app.top().findViewById(R.id.notetext)).setText("too short");
        app.top().findViewById(R.id.btsend).performClick();
        app.pump();
        assertEquals("Deine Bemerkung muss mindestens 20 Zeichen enthalten", JobsTest.dialog());
        ((EditText) app.top().findViewById(R.id.notetext)).setText("a note that is long enough");
        app.top().findViewById(R.id.btsend).performClick();
        app.pump();
        assertEquals("Deine Bemerkung konnte nicht gesendet werden", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsVersionAndDbVersion() {
        App app = App.launch();
        app.menu("Über MADB");
        // The label joins the app version and the dbversion value 11; the Facebook button must
        // open the fblink activity.
        assertEquals("Version: 1.0 - DBVersion: 11", text(app, R.id.lbversion));
        app.top().findViewById(R.id.btfacebook).performClick();
        app.pump();
        assertTrue(app.top() instanceof fblink);
    }

    @Test
    public void dbUpdateFailureKeepsTheDatabaseWorking() throws Exception {
        App app = App.launch();
        // A positive task counter shows a download job was started at launch. test.s3db must not
        // be left in the internal folder, and the database in use must still report 7 airfields
        // and version 11.
        assertTrue(httputils2service._taskcounter > 0);
        assertFalse(Common.File.Exists(Common.File.getDirInternal(), "test.s3db"));
        assertTrue(madb._airfielddb.IsInitialized());
        assertEquals("7", madb._getairfieldcount(main.processBA));
        assertEquals("11", madb._dbinfo.Get("dbversion"));
    }
}
