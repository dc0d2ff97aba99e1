// A small replacement for the unserved EasyImage 1.x: callbacks that ignore a cancelled pick.
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback implements EasyImage.Callbacks {
    @Override
    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
