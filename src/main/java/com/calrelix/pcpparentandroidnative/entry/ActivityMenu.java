/*
 * Presents a menu of four tiles. The mall tile opens ActivitySuborYouzan; the children, live room
 * and sports tiles only show a short toast saying the feature is still being built. initVariable
 * looks the tiles up, and initListeners dereferences those fields, so initListeners must run after
 * initVariable.
 */
package com.calrelix.pcpparentandroidnative.entry;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.common.base.ActivityBase;
import com.calrelix.pcpparentandroidnative.order.ActivitySuborYouzan;

public class ActivityMenu extends ActivityBase {

    private LinearLayout rellayMall;
    private LinearLayout rellayChildren;
    private LinearLayout rellayLiveRoom;
    private LinearLayout rellaySports;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_menu;
    }

    @Override
    public void initVariable() {
        // If an id is missing from activity_menu, its field stays null and initListeners fails
        // with a NullPointerException. A view of another type fails on the cast.
        rellayMall = (LinearLayout) findViewById(R.id.rellayMall);
        rellayChildren = (LinearLayout) findViewById(R.id.rellayChildren);
        rellayLiveRoom = (LinearLayout) findViewById(R.id.rellayLiveRoom);
        rellaySports = (LinearLayout) findViewById(R.id.rellaySports);

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListeners() {
        rellayMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is not finished, so back returns here from the mall screen.
                Intent intent = new Intent(ActivityMenu.this, ActivitySuborYouzan.class);
                startActivity(intent);
            }
        });
        rellayChildren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same message is repeated in three listeners; changing the text means editing
                // all three.
                Toast.makeText(ActivityMenu.this, "项目建设中，敬请期待！", Toast.LENGTH_SHORT).show();
            }
        });
        rellaySports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ActivityMenu.this, "项目建设中，敬请期待！", Toast.LENGTH_SHORT).show();
            }
        });
        rellayLiveRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ActivityMenu.this, "项目建设中，敬请期待！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void bindData() {


    }

}
