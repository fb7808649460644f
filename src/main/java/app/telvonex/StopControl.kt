package app.telvonex

open abstract class StopControl: AbstractBaseHolder() {

    companion object {
        /**
         * Sets the stop flag. The one flag is FormInstanceHandler's, which the loaders read.
         */
        fun setShouldStop(stop:Boolean) {
            FormInstanceHandler.shouldStop=stop;
        }
    }
}
