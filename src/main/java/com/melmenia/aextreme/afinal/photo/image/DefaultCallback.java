/*
 * Lets callers override only onImagePicked, because the error and cancel answers here do nothing.
 */
package com.melmenia.aextreme.afinal.photo.image;

/** EasyImage.Callbacks with empty error and cancel answers. */
public abstract class DefaultCallback implements EasyImage.Callbacks {

    @Override
    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    @Override
    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
