/*
 * Scans one day's timeline rows in time order and classifies slots for the fragment's selected
 * appointment. It then posts the map to the view model's optionStates with postValue, because it
 * runs on a worker thread. Another appointment's row is marked OCCUPIED and its rows are skipped,
 * and the selected appointment's own row is CURRENT. A run of free rows as long as the selected
 * duration becomes AVAILABLE, or FORBIDDEN if it starts in the past.
 */
package app.ui;

import android.widget.TableRow;

import app.booking.model.Appointment;
import app.booking.slot.Day;
import app.booking.slot.SlotStatus;
import app.booking.slot.TimeSlot;
import app.storage.ProfileStore;
import app.viewmodel.AppointmentEditViewModel;

import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

public final class AppointmentSlotsBuilder implements Runnable {
    public final AppointmentTimelineFragment fragment;
    public final Day day;
    public final List rows;

    public AppointmentSlotsBuilder(AppointmentTimelineFragment fragment, Day day, List rows) {
        this.fragment = fragment;
        this.day = day;
        this.rows = rows;
    }

    @Override
    public void run() {
        AppointmentEditViewModel viewModel = fragment.viewModel;
        androidx.collection.LongSparseArray<TableRow> index = fragment.buildRowIndex(rows, day);
        Appointment appointment = fragment.selectedAppointment;
        SlotStatus forbiddenStatus = SlotStatus.FORBIDDEN;
        // Throws NullPointerException when no settings are stored, so the scan stops before
        // anything is posted.
        Objects.requireNonNull(ProfileStore.instance.loadSettings());
        final int slotDurationMillis = 15 * 60 * 1000;
        TreeMap<TimeSlot, SlotStatus> slotStatusMap = new TreeMap<>();
        List<Appointment> appointments = day.appointments;
        // The last row key is never visited, since the loop stops one short of index.size().
        int rowsSize = index.size() - 1;
        int counter = 0;
        TimeSlot activeSlot = null;
        long length = 0;
        while (counter < rowsSize) {
            // LongSparseArray keeps its keys sorted ascending, so counter walks the rows in time
            // order.
            long time = index.keyAt(counter);
            Appointment rowAppointment = null;
            if (appointments != null && appointments.size() > 0) {
                for (Appointment dayAppointment : appointments) {
                    if (time == dayAppointment.date.getTime()) {
                        rowAppointment = dayAppointment;
                        break;
                    }
                }
            }
            if (activeSlot != null && rowAppointment == null) {
                length += slotDurationMillis;
                activeSlot.duration = length;
                // A run closes only when its length equals the selected duration exactly; e.g. a
                // 30-minute run begun at row s closes at row s + 1, and counter becomes s + 1 - 2
                // + 2 = s + 1.
                if (length == appointment.getDuration()) {
                    SlotStatus status = (activeSlot.start < System.currentTimeMillis()) ? forbiddenStatus : SlotStatus.AVAILABLE;
                    slotStatusMap.put(activeSlot, status);
                    // Go back to the row after the start of the slot just closed
                    counter = (int) (counter - activeSlot.duration / slotDurationMillis + 2);
                    activeSlot = null;
                    length = 0;
                    continue;
                }
            } else if (activeSlot != null && !rowAppointment.equals(appointment)) {
                // The free slot ran into another appointment before it was long enough
                counter = (int) (counter - activeSlot.duration / slotDurationMillis + 1);
                activeSlot = null;
                length = 0;
                continue;
            } else if (rowAppointment != null) {
                if (!rowAppointment.equals(appointment)) {
                    slotStatusMap.put(rowAppointment.getSlot(), SlotStatus.OCCUPIED);
                    // Jumps past the rows this appointment covers, e.g. a 45-minute appointment at
                    // row k moves counter to k + 3.
                    counter = (int) (rowAppointment.getDuration() / slotDurationMillis + counter);
                    length = 0;
                    continue;
                }
                slotStatusMap.put(rowAppointment.getSlot(), SlotStatus.CURRENT);
            } else {
                // Stops once too few rows remain: with rowsSize 10, counter 8 and a 45-minute
                // duration, 2 < 3 ends the scan.
                if (rowsSize - counter < appointment.getDuration() / slotDurationMillis) {
                    break;
                }
                length += slotDurationMillis;
                activeSlot = new TimeSlot(time, length);
                // A new run starts here with one row's length and is first entered as FORBIDDEN.
                slotStatusMap.put(activeSlot, forbiddenStatus);
            }
            counter++;
        }
        // A lone FORBIDDEN entry is dropped, so the view model gets an empty map in that case.
        if (slotStatusMap.size() == 1 && slotStatusMap.values().contains(forbiddenStatus)) {
            slotStatusMap.clear();
        }
        viewModel.optionStates.postValue(slotStatusMap);

    }
}
