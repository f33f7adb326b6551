/*
 * Adapts bridge tasks to a UI protocol object given at construction. The methods from openPage
 * through adjustScreen each pass the task's data field to the protocol method of the same name,
 * with no null check on the task. getPageParams passes the task's methods field instead.
 * receiveData only logs.
 */
package app.hybrid;

import android.content.Context;
import android.util.Log;

import dalrenor.BridgeResponse;
import dalrenor.HybridTask;

import com.priberio.main.hybirdbridge.protocol.AbilityProtocolManager;
import com.priberio.main.hybirdbridge.protocol.IUIProtocol;

public class ProtocolAdapter implements AbilityProtocolManager.IBaseProtocol {

    private IUIProtocol protocol;


    public ProtocolAdapter(Context context, IUIProtocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public void openPage(HybridTask data) {
        protocol.openPage(data.data);
    }

    @Override
    public void returnPage(HybridTask data) {
        protocol.returnPage(data.data);
    }

    @Override
    public void closePage(HybridTask data) {
        protocol.closePage(data.data);
    }

    @Override
    public void closeAllPages(HybridTask data) {
        protocol.closeAllPages(data.data);
    }

    @Override
    public void setTheme(HybridTask data) {
        protocol.setTheme(data.data);
    }

    @Override
    public void setPageTitle(HybridTask data) {
        protocol.setPageTitle(data.data);
    }

    @Override
    public void pushPage(HybridTask data) {
        protocol.pushPage(data.data);
    }

    @Override
    public void newPage(HybridTask data) {
        protocol.newPage(data.data);
    }

    @Override
    public void toPurchase(HybridTask data) {
        protocol.toPurchase(data.data);
    }

    @Override
    public void goBuyServiceTrial(HybridTask data) {
        protocol.goBuyServiceTrial(data.data);
    }

    @Override
    public void adjustScreen(HybridTask data) {
        protocol.adjustScreen(data.data);
    }

    @Override
    public void getPageParams(HybridTask data) {
        // This is the only forward that accepts a null task: it then passes null. It also reads
        // the task's methods rather than its data.
        protocol.getPageParams(data == null ? null : data.methods);
    }

    @Override
    public void changeGobackType(HybridTask methods) {

    }

    @Override
    public void receiveData(String data, BridgeResponse response) {
        // The incoming string is logged under a fixed tag. The response object is not touched
        // here.
        Log.i("NormalPresenter", "receiveData data = " + data);
    }


}
