package com.privalio.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * Fragment type named by BackHandledInterface.
 */
public abstract class BackHandledFragment extends Fragment {
}
