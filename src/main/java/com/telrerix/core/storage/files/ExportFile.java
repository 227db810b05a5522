/*
 * Wraps a DocumentFile so that export and import code can read and write plain files, single
 * documents and files inside picked folders in the same way. fromUri chooses the kind of
 * DocumentFile from the URI, resolve looks a name up in a folder, and openOutput creates the file
 * on first write when the lookup found nothing. Streams go through java.io for file: URIs and
 * through the content resolver otherwise.
 */
package com.telrerix.core.storage.files;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file or folder that the system's file picker gave (or a plain file), to export a track to or
 * import one from. A file resolved in a folder need not exist until it is written.
 */
public class ExportFile {
    private final Context context;
    private final DocumentFile folder;
    private final String name;
    /**
     * Null when resolve found no file of that name; openOutput fills it in.
     */
    private DocumentFile file;

    private ExportFile(Context context, DocumentFile folder, DocumentFile file, String name) {
        this.context = context;
        this.folder = folder;
        this.file = file;
        this.name = name;
    }

    public static ExportFile fromUri(Context context, Uri uri) {
        // A file: URI wraps a java.io.File, a folder tree from the picker becomes a tree document,
        // and any other URI is taken as a single document.
        DocumentFile file = "file".equals(uri.getScheme()) ? DocumentFile.fromFile(new File(uri.getPath()))
                : DocumentsContract.isTreeUri(uri) ? DocumentFile.fromTreeUri(context, uri)
                : DocumentFile.fromSingleUri(context, uri);
        // The name is read from the document and folder stays null, so an object built here can be
        // written only if its file exists.
        return new ExportFile(context, null, file, file.getName());
    }

    /** The file of that name in the folder. */
    public static ExportFile resolve(ExportFile folder, String name) {
        // findFile gives null for a missing name, which leaves the result not existing until
        // openOutput; the folder passed in must wrap a folder document.
        return new ExportFile(folder.context, folder.file, folder.file.findFile(name), name);
    }

    public boolean exists() {
        return file != null && file.exists();
    }

    public boolean canWrite() {
        // A missing file counts as writable when its folder is, because openOutput would create it
        // there.
        return exists() ? file.canWrite() : folder != null && folder.canWrite();
    }

    public String getPath() {
        // For a file not yet created, the path is built from the folder: folder path /Tracks and
        // name walk.gpx give /Tracks/walk.gpx.
        return exists() ? file.getUri().getPath() : folder.getUri().getPath() + "/" + name;
    }

    public String getName() {
        return name;
    }

    private boolean isPlainFile() {
        return "file".equals(file.getUri().getScheme());
    }

    public OutputStream openOutput() throws FileNotFoundException {
        if (!exists()) {
            // In a plain folder the File is only named here and comes into being when
            // FileOutputStream opens it; in a document folder createFile makes it now.
            file = "file".equals(folder.getUri().getScheme()) ? DocumentFile.fromFile(new File(folder.getUri().getPath(), name))
                    : folder.createFile("application/octet-stream", name);
        }
        return isPlainFile() ? new FileOutputStream(file.getUri().getPath())
                : context.getContentResolver().openOutputStream(file.getUri(), "wt");
    }

    public InputStream openInput() throws FileNotFoundException {
        // Call only when exists() is true, since the file's URI is read first.
        return isPlainFile() ? new FileInputStream(file.getUri().getPath())
                : context.getContentResolver().openInputStream(file.getUri());
    }
}
