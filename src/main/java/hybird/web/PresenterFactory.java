/*
 * Creates web presenters. It returns a HybirdWebPresenter whatever engine type is requested,
 * passing the context and fragment manager through.
 */
package hybird.web;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

public class PresenterFactory {


    public static WebPresenter createPresenter(Context context, FragmentManager supportFragmentManager, EngineType engineType){
        return new HybirdWebPresenter(context,supportFragmentManager);
    }




    public enum EngineType{
        Web,  //h5混合模式
        ReactNative //纯ReactNative
    }
}
