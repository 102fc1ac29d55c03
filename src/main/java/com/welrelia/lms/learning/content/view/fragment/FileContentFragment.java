/*
 * Lets the user download a content item's file into app storage and then open it, with one button
 * whose tag holds the current action: download, cancel or open. On view creation the tag is set to
 * open when the file is already stored; once the presenter reports access, the URL is kept and the
 * main layout replaces the loading layout. Download runs in an AsyncTask whose background step
 * opens an HTTP connection and copies the body to the local file, sharing the stream fields and
 * the task itself with the cancel path. Cancelling through the button or onStop stops the task and
 * deletes the partial file.
 */
package com.welrelia.lms.learning.content.view.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrelia.lms.R;
import com.welrelia.lms.utils.GuiUtils;
import com.welrelia.lms.utils.LmsInternalStorage;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import sdk.welrelia.com.apireturns.pojos.lms.AccessedContent;
import sdk.welrelia.com.apireturns.pojos.lms.ItemContentVO;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class FileContentFragment extends ContentBaseFragment {
    private TextView fileTitle;
    private ProgressBar defaultProgressBar;
    private Button buttonFileActions;

    /**
     * Set by accessContentSuccess and read by loadContent when a download starts.
     */
    private String contentUrl;

    /**
     * The task currently or last started; cancelDownload and the copy loop read its cancel state.
     */
    private AsyncTask<Object, Object, Object> asyncTask;
    private ItemContentVO itemContentParam;
    /**
     * Opened in loadContent and closed in finishLoadContent; held in fields so the copy loop and
     * the close step use the same streams.
     */
    private InputStream inputStream = null;
    private FileOutputStream outputStream = null;

    /**
     * Values stored as the button's tag and compared with equals in the click handler.
     */
    private final String ACTION_DOWNLOAD = "action_download";
    private final String ACTION_CANCEL = "action_cancel";
    private final String ACTION_OPEN = "action_open";

    private LinearLayout mainContent;
    private FrameLayout loadingLayout;

    /**
     * Ids understood by setVisibleScreen.
     */
    private final int MAIN_LAYOUT = 0;
    private final int LOADING_LAYOUT = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_content, container, false);

        itemContentParam = getItemContentParam();

        loadViews(view);

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops a running download and removes its partial file.
        cancelDownload();
    }

    public void setVisibleScreen(int id) {
        // Any id other than the two layout ids leaves visibility unchanged.
        switch (id) {
            case MAIN_LAYOUT:
                mainContent.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                break;

            case LOADING_LAYOUT:
                loadingLayout.setVisibility(View.VISIBLE);
                mainContent.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loading layout stays until accessContentSuccess shows the main one.
        setVisibleScreen(LOADING_LAYOUT);
    }

    public void loadViews(View view) {
        fileTitle = (TextView) view.findViewById(R.id.fileTitle);
        defaultProgressBar = (ProgressBar) view.findViewById(R.id.defaultProgressBar);
        buttonFileActions = (Button) view.findViewById(R.id.buttonFileActions);

        mainContent = (LinearLayout) view.findViewById(R.id.main_content);
        loadingLayout = (FrameLayout) view.findViewById(R.id.loading_layout);

        final Context context = getContext();
        final String dir = getDir();
        final String fileName = getLocalFileName();

        // Defaults to download; the existence check only runs with a context, and a storage error
        // keeps the download action after the toast.
        setTagButton(ACTION_DOWNLOAD);
        if (context != null) {
            try {
                // Checks the same directory and name the download writes to, getDir and
                // getLocalFileName.
                if (LmsInternalStorage.fileExists(context, dir , fileName)) {
                    setTagButton(ACTION_OPEN);
                } else {
                    setTagButton(ACTION_DOWNLOAD);
                }
            } catch (IOException e) {
                GuiUtils.showToast(context, context.getString(R.string.file_error));
                e.printStackTrace();
            }
        }

        buttonFileActions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String actionTag = ((String) buttonFileActions.getTag());
                if (actionTag.equals(ACTION_DOWNLOAD)) {
                    loadAsync();
                } else if (actionTag.equals(ACTION_OPEN)) {
                    if (context != null) {
                        // The item type is passed as the extension; ActivityNotFoundException
                        // means no app handles it, and the toast then names it, such as ".pdf".
                        String fileExtension = itemContentParam.getType();
                        try {
                            LmsInternalStorage.openFile(context, dir, fileName, fileExtension);
                        } catch (ActivityNotFoundException e) {
                            String msg = context.getString(R.string.file_error_format);
                            GuiUtils.showToast(context, String.format(msg, "." + fileExtension));
                        }
                    }
                } else if (actionTag.equals(ACTION_CANCEL)){
                    cancelDownload();
                }
            }
        });
    }

    public void setTagButton(String tag) {
        // Without a context the button keeps its previous text and tag; an unknown tag is also
        // ignored.
        if (getContext() != null) {
            Context context = getContext();
            if (tag.equals(ACTION_DOWNLOAD)) {
                buttonFileActions.setText(context.getResources().getString(R.string.download));
                buttonFileActions.setTag(ACTION_DOWNLOAD);
            } else if (tag.equals(ACTION_OPEN)) {
                buttonFileActions.setText(context.getResources().getString(R.string.open));
                buttonFileActions.setTag(ACTION_OPEN);
            } else if (tag.equals(ACTION_CANCEL)){
                buttonFileActions.setText(getContext().getResources().getString(R.string.cancel_button));
                buttonFileActions.setTag(ACTION_CANCEL);
            }
        }
    }

    /**
     * The anonymous task holds a reference to the fragment, which this annotation lets lint
     * accept.
     */
    @SuppressLint("StaticFieldLeak")
    public void loadAsync() {
        asyncTask = new AsyncTask<Object, Object, Object>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The button turns into a cancel button for the length of the download.
                setTagButton(ACTION_CANCEL);
                defaultProgressBar.setProgress(0);
                defaultProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Object doInBackground(Object... objects) {
                // Any failure is returned as the result instead of thrown, so it reaches
                // onPostExecute on the UI thread.
                try {
                    loadContent();
                } catch (Exception e) {
                    e.printStackTrace();
                    return e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);

                // A failed download reverts the button to download after a toast; otherwise the
                // file is ready to open.
                if (result instanceof Exception) {
                    Context context = getContext();
                    if (context != null) {
                        GuiUtils.showToast(context, context.getString(R.string.file_error));
                    }

                    setTagButton(ACTION_DOWNLOAD);
                } else {
                    setTagButton(ACTION_OPEN);
                }

                defaultProgressBar.setVisibility(View.GONE);
            }

            // Runs instead of onPostExecute after a cancel, resetting the button and the progress
            // bar.
            @Override
            protected void onCancelled() {
                super.onCancelled();

                setTagButton(ACTION_DOWNLOAD);
                defaultProgressBar.setProgress(0);
                defaultProgressBar.setVisibility(View.GONE);
            }
        };

        asyncTask.execute((Object[]) null);
    }

    @Override
    public Context getContextView() {
        return getContext();
    }

    @Override
    public void accessContentSuccess(AccessedContent accessedContent) {
        // Only the URL is kept; the download waits for the user to press the button.
        contentUrl = accessedContent.getUrl();
        setTitle();
        setVisibleScreen(MAIN_LAYOUT);
    }

    @Override
    public void setTitle() {
        // Shows name and type joined by a dot, so "Notes" and "pdf" give "Notes.pdf", without the
        // separator replacement applied to the stored file name.
        String fileName = getTitle() + "." + itemContentParam.getType();
        fileTitle.setText(fileName);
    }

    /**
     * Writes a file only on HTTP 200. Any other response code writes nothing and fails like a
     * broken connection.
     */
    public void loadContent() throws Exception {
        final String localFilePath;
        final String fileName;
        final Context context = getContext();

        localFilePath = getDir();
        fileName = getLocalFileName();

        if (context != null) {
            HttpURLConnection connection = null;
            try {

                connection = getHttpURLConnection(contentUrl);

                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = connection.getInputStream();
                    outputStream = LmsInternalStorage.getOutputStream(context, localFilePath, fileName);
                    downloadContent(connection.getContentLength());
                    // downloadContent returns early on cancel, so the file may hold only part of
                    // the body.
                    if (asyncTask.isCancelled()) {
                        // A cancel that came before the file existed could not delete it.
                        LmsInternalStorage.removeFile(context, localFilePath, fileName);
                    }
                } else {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
            } catch (IOException e) {
                // Every failure path deletes the file before rethrowing, so a failed download
                // leaves nothing to open.
                LmsInternalStorage.removeFile(context, localFilePath, fileName);
                throw e;

            } catch (Exception e) {
                LmsInternalStorage.removeFile(context, localFilePath, fileName);
                // Non-IO failures are wrapped in WelreliaException, with null messages and causes
                // turned into "".
                throw new WelreliaException(
                        e.getMessage() == null ? "" : e.getMessage(),
                        "",
                        "",
                        e.getCause() == null ? "" : e.getCause().getMessage(),
                        e
                );
            } catch (Throwable t) {
                LmsInternalStorage.removeFile(context, localFilePath, fileName);
                throw new WelreliaException(
                        t.getMessage() == null ? "" : t.getMessage(),
                        "",
                        "",
                        t.getCause() == null ? "" : t.getCause().getMessage(),
                        t
                );
            } finally {
                // Runs after both success and failure so the connection and streams are closed in
                // each case.
                finishLoadContent(connection);
            }
        }
    }

    /**
     * The output stream is closed before the input stream. A close failure is rethrown as
     * WelreliaException.
     */
    public void finishLoadContent(HttpURLConnection connection) throws WelreliaException {
        connection.disconnect();

        try {
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }

        } catch (IOException e) {
            throw new WelreliaException(
                    e.getMessage() == null ? "" : e.getMessage(),
                    "",
                    "",
                    e.getCause() == null ? "" : e.getCause().getMessage(),
                    e
            );
        }
    }

    public void cancelDownload() {
        // Only a running task is cancelled; a finished or never started task leaves the stored
        // file in place. cancel(true) also interrupts the background thread.
        if (asyncTask != null && asyncTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            asyncTask.cancel(true);

            final Context context = getContext();
            if (context != null) {
                String fileName = getLocalFileName();
                // Deletes at the same directory and name that loadContent writes to.
                LmsInternalStorage.removeFile(context, getDir(), fileName);
            }
        }
    }

    /**
     * Faz o download através do inputStream.
     * @param fileLength tamanho do conteudo.
     * @throws IOException
     */
    public void downloadContent(int fileLength) throws IOException {
        byte[] data = new byte[1024];
        long total = 0;
        int count;

        // Each read happens before the cancel check, so the chunk read at the moment of cancelling
        // is not written.
        while ((count = inputStream.read(data)) != -1 && !asyncTask.isCancelled()) {
            outputStream.write(data, 0, count);
            total += count;
            // Content length is -1 when the server does not send it, and then progress is not
            // updated; with 204800 bytes total and 102400 read, progress is 102400 * 100 / 204800
            // = 50.
            if (fileLength > 0) {
                // total is a long, so total * 100 cannot overflow for large files.
                int progress = (int) (total * 100 / fileLength);
                defaultProgressBar.setProgress(progress);
            }
        }
    }

    /**
     * Retorna o diretorio usado para arquivos de conteúdo.
     * @return diretorio content/enrollmentId/contentId
     */
    public String getDir() {
        Long contentId = itemContentParam.getId();
        // Enrollment 12 and content 34 give "content/12/34", so the same item under two
        // enrollments is stored twice.
        return "content/" + getEnrollmentIdParam() + "/" + contentId;
    }

    public HttpURLConnection getHttpURLConnection(String contentUrl) throws IOException {
        URL url = new URL(contentUrl);
        return (HttpURLConnection) url.openConnection();
    }

    /**
     * Nome do arquivo local do conteúdo, sem separadores de diretorio.
     * @return nome.tipo
     */
    private String getLocalFileName() {
        String fileName = itemContentParam.getName() + "." + itemContentParam.getType();
        // A name "Unit 1/2" of type "pdf" becomes "Unit 1_2.pdf", keeping the file directly inside
        // getDir.
        return fileName.replace('/', '_').replace('\\', '_');
    }

}
