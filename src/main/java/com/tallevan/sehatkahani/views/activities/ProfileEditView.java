/*
 * Holds the state shared by profile-editing screens: one editor supplier per form kind and an
 * output file. Other code registers these through the setters. EditProfileView reads the matching
 * supplier on save and passes the output file to the activity. Every field starts null and stays
 * null unless its setter is called.
 */
package com.tallevan.sehatkahani.views.activities;

import com.tallevan.sehatkahani.interfaces.DataMapSupplier;
import com.tallevan.sehatkahani.interfaces.ParamMapSupplier;
import com.tallevan.sehatkahani.interfaces.ValueMapSupplier;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.talleno.android.interfaces.ScreenHost;

import java.io.File;

public abstract class ProfileEditView extends BaseScreenView {
    private File outputFile;
    /**
     * Only one of the three editors matters at a time; EditProfileView picks it by the edit type
     * from the intent.
     */
    protected ValueMapSupplier contactEditor;
    protected ParamMapSupplier careerEditor;
    protected DataMapSupplier basicEditor;

    public ProfileEditView(ScreenHost host) {
        super(host);
    }

    public File getOutputFile() {
        return outputFile;
    }

    public void setBasicEditor(DataMapSupplier basicEditor) {
        this.basicEditor = basicEditor;
    }

    public void setCareerEditor(ParamMapSupplier careerEditor) {
        this.careerEditor = careerEditor;
    }

    public void setContactEditor(ValueMapSupplier contactEditor) {
        this.contactEditor = contactEditor;
    }


    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }
}
