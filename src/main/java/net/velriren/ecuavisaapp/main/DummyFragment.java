package net.velriren.ecuavisaapp.main;

import android.support.v4.app.Fragment;

/**
 * Empty fragment that Home creates and never shows.
 */
public class DummyFragment extends Fragment {
}
