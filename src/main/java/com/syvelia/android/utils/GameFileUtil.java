package com.syvelia.android.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataReadFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.Normalizer;

public class GameFileUtil {

    /**
     * IMPORT_OK and OVERWRITE carry no message, so getStrRes returns 0 for them.
     */
    public enum EImportErrorCode {
        IMPORT_OK,
        OVERWRITE,
        WRONG_FILE(R.string.gpf_error_wrong_archive),
        ALREADY_IMPORTED(R.string.gpf_error_already_import_archive),
        UNSPECIFIED(R.string.gpf_error_import_archive);

        private int _strRes = 0;
        EImportErrorCode ()  {
        }
        EImportErrorCode ( int strRes)  {
            _strRes = strRes;
        }

        public int getStrRes() {
            return _strRes;
        }
    };

    /**
     * Returns a sanitized (no spaces or accents) version of the given String.
     */
    public static String fileSanityFilter( String in) {
        // This decomposes the accented characters
        String decomposed = Normalizer.normalize(in.toLowerCase(), Normalizer.Form.NFD);
        // Replaces all non-alphanumeric characters (accent marks included) with underscores
        return decomposed.replaceAll("[^\\p{Alnum}]", "_");
    }

    public static FilenameFilter getDgfFileFilter() {
        return new FilenameFilter() {
            @Override
            public boolean accept( File dir, String filename) {
                // The extension match ignores case, so ".DGF" is accepted too.
                return (filename.toLowerCase().endsWith(".dgf"));
            }
        };
    }

    /**
     * Returns the path stored in the DATA column, or null when the query gives no cursor or has no
     * such column.
     */
    private static String resolvePickedFileName(Context context, Uri fileUri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(fileUri, projection, null, null, null);
        String clipPath = null;

        if (cursor != null) {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            if (column_index != -1) {
                clipPath = cursor.getString(column_index);
            }
            cursor.close();
        }
        return clipPath;
    }

    private static boolean copyArchivedFileOldAPI(File source, File dest) {
        DiploDataReadFile readFile = new DiploDataReadFile(dest.getParent());
        String copyResult = readFile.copyGame( source.getParent(), source.getName(),
                                               dest.getParent(), dest.getName());

        return !copyResult.isEmpty();  // A non-empty result means the copy succeeded
    }

    /**
     * Both streams are closed even when a read or write fails. Any IOException returns false and
     * may leave a partial dest. If the resolver returns no stream, dest is still created empty and
     * true is returned.
     */
    private static boolean copyArchivedFileNewAPI(final Context context, Uri uriFrom, File dest) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uriFrom);

            try {
                OutputStream out = new FileOutputStream(dest);

                try {
                    // Transfert bytes from in to out
                    byte[] buf = new byte[1024];
                    if (in != null) {
                        int len;
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                    }
                } finally {
                    out.close();
                }
            } finally {
                if (in != null) {
                    in.close();
                }
            }

            return true;

        } catch (IOException ignored) {
        }

        return false;
    }

    /**
     * An archive counts as valid only when its header can be read.
     */
    private static boolean isWrongArchiveFile(File tempDest) {
        DiploDataReadFile readFile = new DiploDataReadFile(tempDest.getParent());

        return readFile.readHeader( tempDest.getName()) == null;
    }


    /**
     * The temporary copy is checked before the rename, so a file found invalid is deleted and dest
     * is left untouched while WRONG_FILE is returned. If the rename fails, the temporary copy is
     * deleted.
     */
    private static EImportErrorCode checkArchive( File tempCopy, File dest) {
        EImportErrorCode result = EImportErrorCode.IMPORT_OK;

        if ( isWrongArchiveFile( tempCopy)) {
            tempCopy.delete();
            result = EImportErrorCode.WRONG_FILE;
        } else if ( !tempCopy.renameTo( dest)) {
            tempCopy.delete();
            result = EImportErrorCode.UNSPECIFIED;
        }

        return result;
    }

    /**
     * Import the archive given in parameters in the given game folder
     */
    public static EImportErrorCode importArchive( Context context, Uri importUri, File gameDir,
                                                  boolean forceOverwrite) {
        EImportErrorCode result = EImportErrorCode.IMPORT_OK;

        // A null URI, a null URI path or a null context each give UNSPECIFIED.
        if (importUri != null) {

            // Every import stages through this one fixed name in gameDir. Because it ends in .dgf,
            // getDgfFileFilter lists it for as long as it is left there.
            File tempFile = new File(gameDir, "TMP.dgf");
            String importPath = importUri.getPath();
            
            if ( importPath != null) {
                // -------------- Version API >= 19 ---------------------------
                if (Build.VERSION.SDK_INT >= 19) { // Below API19, we suppose that we already have the real path
                    if ( context != null) {
                        String clipPath = resolvePickedFileName(context, importUri);

                        // The name comes from the resolved path when there is one, and otherwise
                        // from the last segment of the URI path.
                        String[] pathTab = clipPath != null ? clipPath.split("/") : importPath.split("/");
                        String fileName = pathTab[pathTab.length - 1];

                        File destFile = new File(gameDir, fileName);

                        // forceOverwrite replaces an existing archive of the same name. Otherwise
                        // OVERWRITE is returned and nothing is copied.
                        if ( forceOverwrite || !destFile.exists()) {
                            // First step : copy the archive to a temporary file
                            boolean copyOK = copyArchivedFileNewAPI( context, importUri, tempFile);

                            if ( copyOK)  {
                                // Second step : check if it is a valid archive
                                result = checkArchive( tempFile, destFile);
                            } else {
                                result = EImportErrorCode.UNSPECIFIED;
                            }
                        } else {
                            result = EImportErrorCode.OVERWRITE;
                        }

                    } else {
                        result = EImportErrorCode.UNSPECIFIED;
                    }

                } else {
                    // -------------- Version API < 19 ---------------------------
                    File currentFile = new File(importPath);

                    // On garde le fichier que s'il ne s'agit pas d'un fichier déjà dans le path
                    if ( !gameDir.equals( currentFile.getParentFile())) {
                        File destFile = new File(gameDir, currentFile.getName());

                        if ( forceOverwrite || !destFile.exists()) {
                            // First step : copy the archive to a temporary file
                            boolean copyOK = copyArchivedFileOldAPI( currentFile, tempFile);

                            if ( copyOK)  {
                                // Second step : check if it is a valid archive
                                result = checkArchive( tempFile, destFile);
                            } else {
                                result = EImportErrorCode.UNSPECIFIED;
                            }
                        } else {
                            result = EImportErrorCode.OVERWRITE;
                        }
                    } else {
                        // The picked file already sits in gameDir, so it is not copied onto
                        // itself.
                        result = EImportErrorCode.ALREADY_IMPORTED;
                    }
                }
            }  else {
                result = EImportErrorCode.UNSPECIFIED;
            }

        } else {
            result = EImportErrorCode.UNSPECIFIED;
        }

        return result;
    }

}
