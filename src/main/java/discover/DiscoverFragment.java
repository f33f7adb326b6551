package discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dramevex.easelifeEn.R;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.StorageType;

import java.util.List;

import app.cloud.CloudFragment;

/**
 * The Service tab of the main screen. Its page is the cloud-service web page, opened with the
 * discover entry; it is loaded on the first switch to the tab (loadData), not when the pager
 * creates the fragment.
 */
public class DiscoverFragment extends Fragment {

    /** Shared by all instances: set by the tab controller once the page was loaded. */
    public static boolean isLoaded = false;

    private static final String CONTENT_TAG = "discover_content";

    private boolean loadRequested;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (loadRequested) {
            showContent();
        }
    }

    /**
     * Adds the service page; before the view exists it is added as soon as the view is created.
     */
    public void loadData() {
        loadRequested = true;
        if (getView() != null) {
            showContent();
        }
    }

    private void showContent() {
        if (getChildFragmentManager().findFragmentByTag(CONTENT_TAG) != null) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_discover_content, new CloudFragment(true), CONTENT_TAG)
                .commitAllowingStateLoss();
    }

    /**
     * The service page fetches the device list itself, so a change needs no work here.
     */
    public void onDeviceListChanged(List<CameraDevice> cameras, StorageType storageType) {
    }
}
