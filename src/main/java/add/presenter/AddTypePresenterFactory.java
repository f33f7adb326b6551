/*
 * Picks the add presenter from addCameraType: 7 gives ApAddPresenter, 2 and 8 give
 * AddTypeByWirePresenter, and 0 and every other value give QrAddPresenter; presenterType is never
 * read.
 */
package add.presenter;

import android.content.Context;

public class AddTypePresenterFactory {
    public static BaseAddTypePresenter createPresenter(Context context, int addCameraType, int presenterType) {

        switch (addCameraType) {
            case 0:
                return new QrAddPresenter(context);
            case 7:
                return new ApAddPresenter(context);
            case 2:
            case 8:
                return new AddTypeByWirePresenter(context);
            case 3:
            case 4:
            case 5:
            case 6:
            default:
                return new QrAddPresenter(context);
        }
    }
}
