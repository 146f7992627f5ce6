package jp.co.garveto.itshien.fragment;

import android.app.Fragment;
import android.net.Uri;

/**
 * The white board view of the meeting. Activities that contain this fragment must implement
 * {@link WhiteBoardFragment.OnFragmentInteractionListener}.
 */
public class WhiteBoardFragment extends Fragment {

	public interface OnFragmentInteractionListener {
		public void onFragmentInteraction(Uri uri);
	}
}
