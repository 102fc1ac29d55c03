/*
 * Robolectric tests that drive the real enrolment, content, assessment and viewer screens against
 * a local StubServer. Each test starts with a reset server and a signed-in user from the @Before
 * method. Helpers then open an enrolment screen, tap a content row by its shown name and build the
 * ContentActivity from the intent that tap started. Background requests are awaited with
 * SignIn.idleUntil, which runs the main looper until a condition holds. Some tests edit the
 * server's JSON state first, inside a lock on it, to force a refusal, a failed download or an
 * extra image.
 */
package com.welrelia.lms.learning.content;

import static android.os.Looper.getMainLooper;
import static com.welrelia.lms.testing.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welrelia.lms.R;
import com.welrelia.lms.learning.assessment.view.AssessmentActivity;
import com.welrelia.lms.learning.assessmentinfo.view.AssessmentInfoActivity;
import com.welrelia.lms.learning.content.view.ContentActivity;
import com.welrelia.lms.learning.content.view.fragment.AudioContentFragment;
import com.welrelia.lms.learning.enrollment.view.EnrollmentActivity;
import com.welrelia.lms.learning.viewer.ImageActivity;
import com.welrelia.lms.testing.SignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import stubserver.LmsState;
import stubserver.StubServer;

/** The content jobs of an enrolment, from its content rows or Continue, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContentTest {

    /**
     * Base the server uses for content file URLs; the expected video, audio and page addresses are
     * built from it.
     */
    private static final String LMS = "http://lms.welrelia.test:8780";
    /**
     * Base of the storage API, from which assessment image thumbnails are requested.
     */
    private static final String API = "http://api-welrelia.welrelia.test:8780";

    /**
     * Set anew before every test by signIn, so no test sees state left by another.
     */
    private StubServer server;

    @Before
    public void signIn() {
        // The server must be reset before signing in, since the login screens talk to it.
        server = SignIn.server();
        SignIn.as(SignIn.ANA, SignIn.PASSWORD);
    }

    @Test
    public void continueOpensTheNextContentAndPagesThroughItsSiblings() {
        // Enrolment 2002 opened as a current, not historic, enrolment.
        EnrollmentActivity enrollment = enrollment(2002, false);
        enrollment.findViewById(R.id.actionButtonContinue).performClick();
        ContentActivity content = SignIn.next(enrollment, ContentActivity.class);
        TextView page = content.findViewById(R.id.page);
        // "2/2" means Continue opened the second of two sibling contents, so Previous and Next
        // both have a page to go to.
        assertEquals("2/2", page.getText().toString());
        // The server records each request it serves, so this waits until the content screen has
        // reported the access of content 1202.
        idleUntil(() -> server.calls().contains("POST /lms/api/v1/enrollments/2002/contents/1202/access"));

        content.findViewById(R.id.previous_question).performClick();
        assertEquals("1/2", page.getText().toString());
        // Each page switch loads its content again, so the title is awaited rather than read at
        // once.
        idleUntil(() -> "Guia de primeiros socorros.pdf".equals(text(content, R.id.fileTitle)));
        content.findViewById(R.id.next_question).performClick();
        assertEquals("2/2", page.getText().toString());
        idleUntil(() -> "Posição lateral de segurança".equals(text(content, R.id.imageTitle)));
    }

    @Test
    public void pdfDownloadsWithProgressThenOpensThroughTheFileProvider() throws Exception {
        ContentActivity content = openRow(2001, "Manual de segurança").get();
        idleUntil(() -> "Manual de segurança.pdf".equals(text(content, R.id.fileTitle)));
        Button button = content.findViewById(R.id.buttonFileActions);
        // No file is on disk yet, so the action offered is download.
        assertEquals("Baixar", button.getText().toString());

        button.performClick();
        // While the download runs the same button becomes a cancel action.
        assertEquals("Cancelar", button.getText().toString());
        idleUntil(() -> "Abrir".equals(button.getText().toString()));
        // Once the button offers Abrir the bar must show the finished state of 100.
        assertEquals(100, ((ProgressBar) content.findViewById(R.id.defaultProgressBar)).getProgress());
        // Files are saved under content/, then the enrolment id, then a numeric id, with the
        // content's title and extension as file name.
        File file = new File(content.getFilesDir(), "content/2001/1101/Manual de segurança.pdf");
        // ISO-8859-1 maps each byte to one char, so the file's first four bytes can be compared
        // with the PDF header without decoding errors.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));

        button.performClick();
        Intent view = shadowOf(content).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.welrelia.lms", view.getData().getAuthority());
        assertEquals("/content/2001/1101/Manual de segurança.pdf", view.getData().getPath());
        // Without the read grant the receiving viewer could not open the provider's URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void audioPlays() {
        // ShadowMediaPlayer fails to prepare a source with no registered info; this one is given a
        // duration of 1000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LMS + "/content-files/1102/podcast-prevencao.wav"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ContentActivity content = openRow(2001, "Podcast: prevenção").get();
        // The audio progress bar is hidden once the player has prepared, so start() below is
        // called on a ready player.
        idleUntil(() -> "Podcast: prevenção".equals(text(content, R.id.audioTitle))
                && content.findViewById(R.id.audioProgressBar).getVisibility() == View.GONE);

        // The audio content is the fragment placed in the main_content container.
        AudioContentFragment audio = (AudioContentFragment) content.getSupportFragmentManager().findFragmentById(R.id.main_content);
        audio.start();
        assertTrue(audio.isPlaying());
        assertEquals(1000, audio.getDuration());
    }

    @Test
    public void imageShowsAndZooms() throws Exception {
        ContentActivity content = openRow(2001, "Infográfico").get();
        ImageView image = content.findViewById(R.id.collapse_image);
        idleUntil(() -> image.getDrawable() != null);
        assertEquals("Infográfico", text(content, R.id.imageTitle));
        // Asked at the width of the screen and 220 dp high.
        BufferedImage served = ImageIO.read(new File(content.getFilesDir(), "images_dir/1104"));
        assertEquals(Resources.getSystem().getDisplayMetrics().widthPixels, served.getWidth());
        assertEquals(440, served.getHeight());

        image.performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        // The zoom dialog must reuse the same Drawable object, not load the picture again.
        assertSame(image.getDrawable(), ((ImageView) zoom.findViewById(R.id.imageView)).getDrawable());
    }

    @Test
    public void videoPlaysInPortraitAndFillsTheScreenInLandscape() {
        ActivityController<ContentActivity> controller = openRow(2001, "Vídeo: uso de EPIs");
        ContentActivity content = controller.get();
        VideoView video = content.findViewById(R.id.videoView);
        // The video URI is set only after the content has loaded, so this waits for it.
        idleUntil(() -> shadowOf(video).getVideoURIString() != null);
        assertEquals(LMS + "/content-files/1103/uso-de-epis.mp4", shadowOf(video).getVideoURIString());
        // Robolectric never prepares a VideoView by itself, so the prepared callback is fired by
        // hand, with a null MediaPlayer.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, content.findViewById(R.id.videoProgressBar).getVisibility());

        // Appending +land to the qualifiers and dispatching a configuration change simulates
        // rotating the device.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.GONE, content.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.includedNavigation).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.videoTitle).getVisibility());

        // Rotating back must restore the toolbar, navigation and title hidden in landscape.
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.VISIBLE, content.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.includedNavigation).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.videoTitle).getVisibility());
    }

    @Test
    public void urlAndScormContentsLoadTheirPages() {
        ContentActivity content = openRow(2001, "Página de referência").get();
        WebView url = content.findViewById(R.id.urlWebView);
        idleUntil(() -> shadowOf(url).getLastLoadedUrl() != null);
        assertEquals(LMS + "/content-files/1105/referencia.html", shadowOf(url).getLastLoadedUrl());
        // ShadowWebView does not call its client, so page finished is fired by hand; it is what
        // hides the loading bar.
        shadowOf(url).getWebViewClient().onPageFinished(url, shadowOf(url).getLastLoadedUrl());
        assertEquals(View.GONE, content.findViewById(R.id.urlProgressBar).getVisibility());

        // The SCORM content is the next sibling of the URL page and shows in a WebView of the same
        // id.
        content.findViewById(R.id.next_question).performClick();
        // Looked up again because the page switch puts a new view in place.
        WebView scorm = content.findViewById(R.id.urlWebView);
        idleUntil(() -> shadowOf(scorm).getLastLoadedUrl() != null);
        assertEquals("Módulo interativo", text(content, R.id.urlTitle));
        shadowOf(scorm).getWebViewClient().onPageFinished(scorm, shadowOf(scorm).getLastLoadedUrl());
        assertEquals(View.GONE, content.findViewById(R.id.urlProgressBar).getVisibility());
    }

    @Test
    public void imageAlternativeOpensTheViewerAndTheTitleImageOpensOutside() {
        // The server thread reads this state, so edits are made while holding its lock.
        synchronized (server.state()) {
            JsonObject question = server.state().object("assessments").getAsJsonArray("versions").get(0).getAsJsonObject()
                    .getAsJsonArray("blocks").get(0).getAsJsonObject().getAsJsonArray("questions").get(1).getAsJsonObject();
            // Confirms the JSON path reached question 50102 before giving it a title image.
            assertEquals(50102, question.get("id").getAsLong());
            // With an image storage UUID the question shows a tappable title image.
            question.addProperty("imageStorageUUID", "img-integracao");
        }
        EnrollmentActivity enrollment = enrollment(2001, false);
        tapRow(enrollment, "Pré-avaliação de segurança");
        AssessmentInfoActivity info = SignIn.next(enrollment, AssessmentInfoActivity.class);
        // The Continue button appears only after the assessment info has loaded.
        idleUntil(() -> info.findViewById(R.id.actionButtonContinue) != null
                && info.findViewById(R.id.actionButtonContinue).getVisibility() == View.VISIBLE);
        info.findViewById(R.id.actionButtonContinue).performClick();
        AssessmentActivity assessment = SignIn.next(info, AssessmentActivity.class);
        idleUntil(() -> "1/3".equals(text(assessment, R.id.page)));
        assessment.findViewById(R.id.next_question).performClick();
        RecyclerView images = assessment.findViewById(R.id.questionsReciclerView);
        // Page 2/3 holds the question with image alternatives; its first row must be bound before
        // it can be tapped.
        idleUntil(() -> "2/3".equals(text(assessment, R.id.page)) && images.findViewHolderForAdapterPosition(0) != null);

        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageOption).performClick();
        ImageActivity viewer = SignIn.next(assessment, ImageActivity.class);
        // The viewer gets a thumbnail URL of the storage API with a width parameter.
        assertTrue(viewer.getIntent().getStringExtra(ImageActivity.IMAGE_MEDIA_URL)
                .startsWith(API + "/storage/api/v1/thumbnail/img-seguranca?width="));
        ImageView picture = viewer.findViewById(R.id.imageView);
        // The stored 64x40 picture, not the square placeholder.
        idleUntil(() -> picture.getDrawable().getIntrinsicWidth() * 40 == picture.getDrawable().getIntrinsicHeight() * 64);

        ImageView title = assessment.findViewById(R.id.imageTitle);
        // The click listener is set only once the title image has been saved, so this waits for
        // it.
        idleUntil(title::hasOnClickListeners);
        title.performClick();
        Intent view = shadowOf(assessment).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());
        assertEquals("com.welrelia.lms", view.getData().getAuthority());
        // The title image is opened through the FileProvider from a folder keyed by enrolment
        // 2001.
        assertTrue(view.getData().getPath().startsWith("/images_assessment_dir/images_assessment_dir_title/2001/"));
    }

    // Rules and error paths
    // ------------------------------------------------------------

    @Test
    public void failedDownloadShowsTheErrorAndKeepsNoFile() {
        ContentActivity content = openRow(2001, "Manual de segurança").get();
        idleUntil(() -> "Manual de segurança.pdf".equals(text(content, R.id.fileTitle)));
        synchronized (server.state()) {
            // With the file entry removed the server cannot serve the PDF, so the download fails.
            server.state().object("contentFiles").remove("1101.pdf");
        }
        Button button = content.findViewById(R.id.buttonFileActions);
        button.performClick();
        // After the failure the button falls back to download.
        idleUntil(() -> "Baixar".equals(button.getText().toString()));
        assertEquals("Não foi possível baixar o arquivo", ShadowToast.getTextOfLatestToast());
        // A partly written file must not be left behind, or a later visit would offer Abrir on a
        // broken file.
        assertFalse(new File(content.getFilesDir(), "content/2001/1101/Manual de segurança.pdf").exists());
    }

    @Test
    public void downloadedFileOpensAgainAndWithoutAViewerShowsTheError() throws Exception {
        // The PDF is written before the screen opens, so the content is found as already
        // downloaded.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "content/2001/1101/Manual de segurança.pdf");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "%PDF-1.4".getBytes(StandardCharsets.US_ASCII));
        // With checkActivities on, startActivity throws ActivityNotFoundException when nothing
        // resolves the intent, which leads to the toast below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ContentActivity content = openRow(2001, "Manual de segurança").get();
        idleUntil(() -> "Manual de segurança.pdf".equals(text(content, R.id.fileTitle)));
        Button button = content.findViewById(R.id.buttonFileActions);
        assertEquals("Abrir", button.getText().toString());

        button.performClick();
        assertEquals("Nenhum aplicativo encontrado para abrir arquivos .pdf", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contentOpensFromHistory() {
        // Opened as a historic enrolment; its content rows must still open content.
        ContentActivity content = openRow(enrollment(2004, true), "Apostila de comunicação").get();
        idleUntil(() -> "Apostila de comunicação.pdf".equals(text(content, R.id.fileTitle)));
    }

    @Test
    public void refusedAccessShowsTheServerMessage() {
        EnrollmentActivity enrollment = enrollment(2001, false);
        synchronized (server.state()) {
            // The enrolment is moved to another user after its screen has loaded, so the content's
            // access request is refused.
            LmsState.enrollment(server.state(), 2001).addProperty("user", SignIn.BRUNO);
        }
        // openRow still checks that the content screen was started; the refusal shows on that
        // screen as the server's message.
        openRow(enrollment, "Página de referência");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Matrícula não encontrada.", ShadowToast.getTextOfLatestToast());
    }

    // Helpers
    // ------------------------------------------------------------

    /** The enrolment's screen (its historic one when fromHistoric), loaded. */
    private EnrollmentActivity enrollment(long enrollmentId, boolean fromHistoric) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnrollmentActivity.class)
                .putExtra("enrollment_ID", enrollmentId).putExtra("from_historic", fromHistoric);
        EnrollmentActivity activity = Robolectric.buildActivity(EnrollmentActivity.class, intent).setup().get();
        // The list and its adapter exist only after the enrolment has loaded.
        idleUntil(() -> list(activity) != null && list(activity).getAdapter() != null);
        return activity;
    }

    /** The enrolment's screen with the content row of that name tapped: the content screen it opens. */
    private ActivityController<ContentActivity> openRow(long enrollmentId, String name) {
        return openRow(enrollment(enrollmentId, false), name);
    }

    private ActivityController<ContentActivity> openRow(EnrollmentActivity activity, String name) {
        tapRow(activity, name);
        // Read without waiting, so the row tap must start the content screen at once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), started.getComponent().getClassName());
        // The controller is returned, not the activity, so a test can drive configuration changes.
        return Robolectric.buildActivity(ContentActivity.class, started).setup();
    }

    private static void tapRow(EnrollmentActivity activity, String name) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView binds only rows on screen; scrolling and idling the looper makes the
            // holder at i exist.
            list.scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (name.equals(((TextView) row.itemView.findViewById(R.id.name)).getText().toString())) {
                row.itemView.findViewById(R.id.contentContainer).performClick();
                return;
            }
        }
        // Reached when no row's name equals the given text, including an empty list.
        throw new AssertionError("no row " + name);
    }

    private static RecyclerView list(EnrollmentActivity activity) {
        return activity.findViewById(R.id.contentRecyclerView);
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Gives null for a missing or non-text view, so idleUntil conditions just stay false
        // instead of throwing.
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
