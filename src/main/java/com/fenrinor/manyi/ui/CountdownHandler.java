/*
 * Runs the advert screen's countdown and its exit by working directly on AdvActivity's fields.
 * Each tick lowers countdown by one, shows it in two text views and queues another message a
 * second later on the activity's playHandler. Once countdown is zero or below, it finishes the
 * activity, first opening a follow-up screen unless isPlayingFlag is set. The choice of screen
 * depends on isSpecial and on the launching intent's extras.
 */
package com.fenrinor.manyi.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.fenrinor.manyi.server.Bean.Project;

/**
 * One-second countdown: message 1 counts the countdown down, then leaves for the next screen.
 */
final class CountdownHandler extends Handler {
    final AdvActivity owner;

    CountdownHandler(AdvActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // Example: from 3 the texts read 2, 1 and 0 on successive ticks, and only a tick that
            // finds 0 or less leaves the screen.
            if (this.owner.countdown > 0) {
                owner.countdown -= 1;
                owner.subtitleText.setText(String.valueOf(owner.countdown));
                owner.priceText.setText(String.valueOf(owner.countdown));
                // Pending messages of that type are removed before the new one is sent, so each
                // tick leaves just one queued.
                owner.playHandler.removeMessages(owner.MESSAGE_TYPE_DATA);
                owner.playHandler.sendEmptyMessageDelayed(owner.MESSAGE_TYPE_DATA, 1000L);
            } else if (!this.owner.isPlayingFlag) {
                if (!this.owner.isSpecial) {
                    // A true AdvActivity extra opens the plan detail screen with the
                    // project_entity passed on; otherwise the cartoon screen gets cartoonId and
                    // the launching intent's cartoon_entity parcelable.
                    if (owner.getIntent().getBooleanExtra("AdvActivity", false)) {
                        Project project=(Project) owner.getIntent().getSerializableExtra("project_entity");
                        Intent goplan = new Intent(owner, DetailPlanActivity.class);
                        goplan.putExtra("project_id",project.getId());
                        goplan.putExtra("project_entity", project);
                        
                        owner.startActivity(goplan);
                    } else {
                        Intent intent = new Intent(owner, ManHuaActivity.class);
                        intent.putExtra("cartoon_id", owner.cartoonId);
                        Parcelable cartoon = owner.getIntent().getParcelableExtra("cartoon_entity");
                        intent.putExtra("cartoon_entity", cartoon);
                        owner.startActivity(intent);
                    }
                    // Countdown is zeroed before finish on every exit path.
                    owner.countdown = 0;
                    owner.finish();
                } else {
                    // isSpecial opens PlanDetailAcitivity with isHigh true and ignores the
                    // launching intent's extras.
                    Intent i = new Intent(owner, PlanDetailAcitivity.class);
                    i.putExtra("isHigh", true);
                    owner.startActivity(i);
                    owner.countdown = 0;
                    owner.finish();
                }
            } else {
                owner.countdown = 0;
                owner.finish();
            }
            break;

        default:
            break;
        }
        // The base Handler's handleMessage runs after every message, including any with an
        // unhandled what value.
        super.handleMessage(msg);
    }
}
