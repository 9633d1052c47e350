/*
 * A shared, stateless ActivityCallback that declares no methods or fields besides its single
 * instance.
 */
package app.ui;

import com.elrino.beautymanager.ui.AppointmentDateAndTimeActivity;

public final class NoOpSlotListener implements AppointmentDateAndTimeActivity.ActivityCallback {

    public static final NoOpSlotListener instance = new NoOpSlotListener();
}
