package com.welrelia.lms.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * All paths are relative to the app's private files directory.
 */
public class LmsInternalStorage {

    /**
     * Creates any missing folders first. Opening the stream truncates an existing file of the same
     * name.
     */
    public static FileOutputStream getOutputStream(final Context context, final String dir, final String fileName) throws IOException {
        String path = "/" + dir + "/" + fileName;
        File folder = new File(context.getFilesDir().getAbsolutePath() + "/" + dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        FileOutputStream outputStream = new FileOutputStream(context.getFilesDir().getAbsolutePath() + path);
        return outputStream;
    }

    public static String getFilePath(final Context context, final String dir, final String fileName){
        String path = "/" + dir + "/" + fileName;
        return context.getFilesDir().getAbsolutePath() + path;
    }

    /**
     * Returns false when the file is missing or cannot be deleted.
     */
    public static boolean removeFile(final Context context, final String dir, final String fileName) {
        String path = context.getFilesDir().getAbsolutePath() + "/" + dir + "/" + fileName;
        File file = new File(path);
        return file.delete();
    }

    /**
     * The FileProvider authority is the package name, so a provider must be declared under that
     * authority. The read grant lets the viewer app open a file that is private to this app.
     */
    public static void openFile(final Context context, final String dir, final String fileName, final String extension) throws ActivityNotFoundException {
        String path = context.getFilesDir().getAbsolutePath() + "/" + dir + "/" + fileName;

        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        final String fileType = getFileType(extension);

        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName(), new File(path)), fileType);
        // Throws ActivityNotFoundException when no installed app handles this MIME type.
        context.startActivity(intent);
    }

    /**
     * Abre um ficheiro a partir de um URI e com o type especificado
     *
     * @param context   O {@link android.content.Context Context} atual da aplicação
     * @param uri       URI para o ficheiro a ser aberto
     * @param extension Tipo do ficheiro a ser aberto
     */
    public static void openFileWithUri(final Context context, final Uri uri, final String extension) throws ActivityNotFoundException {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        final String fileType = getFileType(extension);

        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName(), new File(uri.getPath())), fileType);
        context.startActivity(intent);
    }

    /**
     * Método que retorna o mime type do ficheiro a partir da extensão
     *
     * @param extension É a extensão do ficheiro.
     * @return Retorna o mimetype do ficheiro.
     */
    public static String getFileType(String extension) {
        // Returns null for an extension the platform does not know.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static String getFileExtension(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);

        // Sem extensão devolvida pelo MimeTypeMap, usa o trecho após o último ponto
        if (extension == null || extension.isEmpty()) {
            // With no dot, lastIndexOf gives -1, so the whole string is returned, e.g. "report"
            // stays "report".
            extension = url.substring(url.lastIndexOf(".") + 1);
        }
        return extension;
    }

    /**
     * 	Verifica se o arquivo já existe internamente
     * */
    public static Boolean fileExists(final Context context, final String dir, final String fileName) throws IOException {
        Boolean fileExists = false;
        String path = "/" + dir + "/" + fileName;
        File file = new File(context.getFilesDir().getAbsoluteFile() + path);
        if(file.exists()) {
            fileExists = true;
        }
        return fileExists;
    }

    /**
     * With a null key this deletes the whole files directory, itself included.
     */
    public static void deleteCacheDir(Context context, String contentKey) {
        final String dir = context.getFilesDir().getAbsolutePath();
        String path = dir;

        if(contentKey != null) {
            path += "/" + contentKey;
        }

        deleteRecursive(new File(path));
    }

    public static void deleteRecursive(File fileOrDirectory) {
        // Children go first because File.delete cannot remove a non-empty directory.
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }

        // A failed delete is ignored.
        fileOrDirectory.delete();
    }


    /**
     * Cria uma imagem (.jpg) de uma {@link android.graphics.Bitmap Bitmap} e a armazena em um ficheiro.
     *
     * @param context O {@link android.content.Context Context} atual da aplicação
     * @param bitmap {@link android.graphics.Bitmap Bitmap} da imagem a ser criada
     * @param dir Diretório onde será armazenado a imagem
     * @param fileName Nome que será atribuido a imagem
     * @return Retorna o {@link android.net.Uri Uri} da imagem salva
     */
    public static Uri getUriOfBitmapFromView(final Context context, Bitmap bitmap, final String dir, final String fileName) {
        try {
            OutputStream fout;

            fout = LmsInternalStorage.getOutputStream(context, dir, fileName);
            // JPEG at quality 90; the stream is closed before the file is read back.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
            fout.close();

            File file = new File(LmsInternalStorage.getFilePath(context,dir, fileName));
            Uri uri =  Uri.fromFile(file);
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Cria e retorna um {@link android.graphics.Bitmap Bitmap} de um {@link android.graphics.drawable.Drawable Drawable} especificado
     *
     * @param drawable {@link android.graphics.drawable.Drawable Drawable} a ser transformado em {@link android.graphics.Bitmap BItmap}
     * @return Retorna o {@link android.graphics.Bitmap Bitmap} do drawable
     */
    public static Bitmap getBitmapFromDrawable(Drawable drawable){
        // Uses the drawable's intrinsic size; drawables without one report -1, and createBitmap
        // then throws.
        Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Bounds must be set, or draw paints nothing.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bmp;
    }
}
