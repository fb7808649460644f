package app.telvonex

open abstract class StopControl: AbstractBaseHolder() {

    companion object {
        /**
         * Kept in the companion, so one flag is shared by every StopControl subclass and instance.
         */
        private var shouldStop:Boolean=false;

        /**
         * Sets the stop flag.
         */
        fun setShouldStop(stop:Boolean) {
            shouldStop=stop;
        }
    }
}
