// Stand-in for com.github.tbruyelle:rxpermissions (RxPermissions), which is not served here.
// Only requestEachCombined, the member the app calls.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions. requestEachCombined emits one Permission for all the names, granted
 * when each is: names already granted count at once, the others after the system dialog, granted
 * when checkSelfPermission then says so. Call it on the main thread.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEachCombined(final String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            boolean granted = true;
            boolean rationale = false;
            for (Permission p : list) {
                granted &= p.granted;
                rationale |= p.shouldShowRequestPermissionRationale;
            }
            return new Permission(String.join(", ", permissions), granted, rationale);
        }).toObservable();
    }

    private Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            List<Observable<Permission>> results = new ArrayList<>();
            List<String> toAsk = new ArrayList<>();
            RequestFragment fragment = null;
            for (String name : permissions) {
                // Unlike the library, this stub makes no check for permissions revoked by policy
                // before looking at the grant.
                if (isGranted(name)) {
                    results.add(Observable.just(new Permission(name, true, false)));
                } else {
                    if (fragment == null) fragment = requestFragment();
                    PublishSubject<Permission> subject = fragment.subjects.get(name);
                    if (subject == null) {
                        subject = PublishSubject.create();
                        fragment.subjects.put(name, subject);
                        toAsk.add(name);
                    }
                    results.add(subject);
                }
            }
            if (!toAsk.isEmpty()) {
                fragment.requestPermissions(toAsk.toArray(new String[0]), RequestFragment.REQUEST_CODE);
            }
            return Observable.merge(results);
        });
    }

    private boolean isGranted(String name) {
        return ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
    }

    private RequestFragment requestFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** A fragment with no view that receives the system's permission results. */
    public static class RequestFragment extends Fragment {
        static final int REQUEST_CODE = 42;
        final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) return;
            for (String name : permissions) {
                PublishSubject<Permission> subject = subjects.remove(name);
                if (subject == null) continue;
                // This stub ignores grantResults and checks each name again with
                // checkSelfPermission, whereas the library takes the outcome from grantResults.
                boolean granted = ContextCompat.checkSelfPermission(requireContext(), name)
                        == PackageManager.PERMISSION_GRANTED;
                boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), name);
                subject.onNext(new Permission(name, granted, rationale));
                subject.onComplete();
            }
        }
    }
}
