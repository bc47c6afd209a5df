/*
 * Serves as the content of a full-screen dialog that shows the latest news and lets the user pick
 * a chip to play with. Confirming stores the play state in User, rebuilds the activity's pages and
 * starts MyService.
 */
package quadalin.hype;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.franmontiel.fullscreendialog.FullScreenDialogContent;
import com.franmontiel.fullscreendialog.FullScreenDialogController;
import com.roughike.swipeselector.SwipeSelector;

public class HypeFragment extends Fragment implements FullScreenDialogContent {

    User user;
    Info info;

    SwipeSelector swipeSelector;

    TextView newsText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hype, container, false);
        user = new User(getContext());
        info = new Info(getContext());

        newsText = (TextView) v.findViewById(R.id.news);
        // A TextView set to marquee ellipsizing scrolls only while selected, so this starts the
        // news moving.
        newsText.setSelected(true);
        newsText.setText(info.getActualNews().getText());

        swipeSelector = (SwipeSelector) v.findViewById(R.id.list_chips);

        info.setMyChipsForSwipe(swipeSelector);

        return v;
    }

    @Override
    public void onDialogCreated(FullScreenDialogController dialogController) {
    }

    @Override
    public boolean onConfirmClick(FullScreenDialogController dialogController) {
        // The play flag, start time and chip are saved before paging is rebuilt and MyService
        // starts.
        user.setPlay(true);
        user.setPlayTime(((BaseActivity)getActivity()).getTime());
        // The selected item's value must be an Integer, or this cast fails.
        user.setLastUseChip((Integer) swipeSelector.getSelectedItem().value);
        ((MainActivity)getActivity()).initialisePaging(true);
        getActivity().startService(new Intent(getActivity(), MyService.class));

        return false; //нельзя закрыть это окно
    }

    @Override
    public boolean onDiscardClick(FullScreenDialogController dialogController) {
        //нельзя закрыть это окно
        return false;
    }

}
