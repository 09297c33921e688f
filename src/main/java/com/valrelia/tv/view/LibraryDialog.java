/*
 * A dialog that shows one line made of title followed by learningC, plus a single button labelled
 * buttonText, and passes button taps to a listener supplied by the caller. Callers construct it
 * and call setLibraryDialogOnClickListener before the user can tap, then show it. The views are
 * bound in onCreate, which runs when the dialog is first shown.
 */
package com.valrelia.tv.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.valrelia.tv.R;

public class LibraryDialog extends Dialog {
    private TextView librarydialogTvXxb;
    private TextView librarydialogBt;
    public String learningC;
    private String title;
    private String buttonText;
    public LibraryDialogOnClickListener libraryDialogOnClickListener;

    public LibraryDialog(@NonNull Context context, String learningC, String title, String buttonText) {
        super(context);
        this.learningC = learningC;
    }

    /**
     * Stores all three strings that onCreate puts on screen.
     */
    public LibraryDialog(@NonNull Context context, int themeResId, String learningC, String title, String buttonText) {
        super(context, themeResId);
        this.learningC = learningC;
        this.title = title;
        this.buttonText = buttonText;

    }

    public LibraryDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener, String learningC, String title) {
        super(context, cancelable, cancelListener);
        this.learningC = learningC;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping outside the dialog dismisses it.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.library_dialong);
        librarydialogTvXxb = (TextView) findViewById(R.id.librarydialog_tv_xxb);
        librarydialogBt = (TextView) findViewById(R.id.librarydialog_bt);
        // Plain concatenation, e.g. title "Total: " and learningC "12" show "Total: 12".
        librarydialogTvXxb.setText(title + learningC);
        librarydialogBt.setText(buttonText);
        librarydialogBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the listener directly, so one must have been set before the tap.
                libraryDialogOnClickListener.LibraryDialogOnClickListener();
            }
        });
    }


    public void setLibraryDialogOnClickListener(LibraryDialogOnClickListener  libraryDialogOnClickListener1 ) {
        this.libraryDialogOnClickListener = libraryDialogOnClickListener1;
    }


    /**
     * Single callback with no arguments; the dialog does not dismiss itself on the tap, so the
     * implementer decides what happens next.
     */
    public interface LibraryDialogOnClickListener {
        public void LibraryDialogOnClickListener();

    }


}
