// Stand-in for Play services vision's MultiProcessor (play-services-vision is not served here):
// gives each item a tracker from the factory, keyed by the item's id; an item seen again is an
// update, an item gone from a frame is missing and then done.
package com.google.android.gms.vision;

import android.util.SparseArray;

public final class MultiProcessor<T> implements Detector.Processor<T> {
    public interface Factory<T> {
        Tracker<T> create(T item);
    }

    private final Factory<T> factory;
    private final SparseArray<Tracker<T>> trackers = new SparseArray<>();

    private MultiProcessor(Factory<T> factory) {
        this.factory = factory;
    }

    @Override
    public void receiveDetections(Detector.Detections<T> detections) {
        SparseArray<T> items = detections.getDetectedItems();
        for (int i = trackers.size() - 1; i >= 0; i--) {
            if (items.indexOfKey(trackers.keyAt(i)) < 0) {
                trackers.valueAt(i).onMissing(detections);
                trackers.valueAt(i).onDone();
                trackers.removeAt(i);
            }
        }
        for (int i = 0; i < items.size(); i++) {
            int id = items.keyAt(i);
            Tracker<T> tracker = trackers.get(id);
            if (tracker == null) {
                tracker = factory.create(items.valueAt(i));
                trackers.put(id, tracker);
                tracker.onNewItem(id, items.valueAt(i));
            }
            tracker.onUpdate(detections, items.valueAt(i));
        }
    }

    @Override
    public void release() {
        for (int i = 0; i < trackers.size(); i++) trackers.valueAt(i).onDone();
        trackers.clear();
    }

    public static final class Builder<T> {
        private final Factory<T> factory;

        public Builder(Factory<T> factory) {
            this.factory = factory;
        }

        public MultiProcessor<T> build() {
            return new MultiProcessor<>(factory);
        }
    }
}
