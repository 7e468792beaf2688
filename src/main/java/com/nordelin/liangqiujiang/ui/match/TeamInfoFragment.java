/*
 * Shows a team's details from the TeamInfoBean.DataBean and type string that newInstance stores in
 * the fragment's arguments: name, creation date with country and city, home, email and address.
 * Without arguments, the views keep their layout contents and type falls back to "3".
 */
package com.nordelin.liangqiujiang.ui.match;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.ui.match.bean.TeamInfoBean;

public class TeamInfoFragment extends Fragment implements View.OnClickListener {
	String type = "";
    TeamInfoBean.DataBean  dataBean;

	private TextView tv_team_name;
	private TextView tv_second;
	private TextView tv_three;
	private TextView tv_telphone;
	private TextView tv_mail;
	private TextView tv_adress;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_team_info, container, false);
		initView(v);
		return v;
	}

	private void initView(View v) {
		tv_team_name = (TextView) v.findViewById(R.id.tv_team_name);
		tv_second = (TextView) v.findViewById(R.id.tv_second);
		tv_three = (TextView) v.findViewById(R.id.tv_three);
		tv_telphone = (TextView) v.findViewById(R.id.tv_telphone);
		tv_mail = (TextView) v.findViewById(R.id.tv_mail);
		tv_adress = (TextView) v.findViewById(R.id.tv_adress);
		// Arguments are read back under the same "type" and "dataBean" keys that newInstance
		// writes, so the two must change together.
		Bundle bundle = getArguments();
		if (bundle != null){
			type = bundle.getString("type");
			dataBean = (TeamInfoBean.DataBean)bundle.getSerializable("dataBean");
			tv_team_name.setText(dataBean.getTeamName());
			tv_second.setText(dataBean.getCreateDate()+"/"+ dataBean.getTeamCountry()+"/"+dataBean.getTeamCity());
			tv_three.setText(dataBean.getHome());
			// The phone line shows only its label; no bean value is added to it.
			tv_telphone.setText("电话：");
			tv_mail.setText("邮箱："+dataBean.getEmail());
			tv_adress.setText("地址："+dataBean.getAddr());
		}else {
			type = "3";
		}
	}

	public static TeamInfoFragment newInstance(String type, TeamInfoBean.DataBean dataBean) {
		TeamInfoFragment teamInfoFragment = new TeamInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		// The bean travels as a Serializable argument, so it is kept with the fragment's arguments
		// and can be read again when the fragment is recreated.
		bundle.putSerializable("dataBean",dataBean);
		teamInfoFragment.setArguments(bundle);
		return teamInfoFragment;
	}

	@Override
	public void onClick(View v) {
	}
}
