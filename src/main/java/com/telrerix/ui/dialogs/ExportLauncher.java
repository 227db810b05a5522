package com.telrerix.ui.dialogs;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/** Opens the system's file picker: a file to import (request 114) or a folder to export to (113). */
public class ExportLauncher {
    public static void launch(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        fragment.startActivityForResult(intent, 114);
    }

    public static void requestExportLocation(Fragment fragment) {
        fragment.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 113);
    }
}
