package app.trace;

import com.google.errorprone.annotations.MustBeClosed;

import io.opencensus.common.Scope;
import io.opencensus.internal.Utils;
import io.opencensus.trace.Span;
import io.opencensus.trace.SpanBuilder;
import io.opencensus.trace.Tracing;

import javax.annotation.Nullable;

/**
 * A {@link Tracer} is a single point of access to utilities required for instrumentation, more
 * specifically to create {@link SpanBuilder}s.
 */
    public abstract class Tracer {
        /**
         * One shared instance is enough because NoopTracer has no fields, so every caller can be
         * handed the same object.
         */
        private static final NoopTracer noopTracer = new NoopTracer();

        /**
         * Returns a no-op implementation of the {@link Tracer}.
         *
         * @return a no-op implementation of the {@link Tracer}.
         */
        static Tracer getNoopTracer() {
            return noopTracer;
        }

        /**
         * Gets or creates a {@link SpanBuilder} with the given name.
         *
         * <p>The new {@link Span} is a child of the span from the current context (if any).
         *
         * @param spanName The name of the returned Span.
         * @return a {@code SpanBuilder} to create and start a new {@code Span}.
         */
        public final SpanBuilder spanBuilder(String spanName) {
            // The parent is read from the current context here, when the builder is created, not
            // later when the span starts. It is null if no span is current.
            return spanBuilderWithExplicitParent(spanName, Tracing.getTracer().getCurrentSpan());
        }

        /**
         * Enters the scope of code where the given {@link Span} is in the current context, and returns
         * an object that represents that scope.
         *
         * @param span The {@code Span} to be set to the current context.
         * @return An object that defines the scope of the {@code Span}.
         * @throws NullPointerException if {@code span} is {@code null}.
         */
        @MustBeClosed
        public final Scope withSpan(Span span) {
            // A null span fails here, before the context is touched. @MustBeClosed makes Error
            // Prone flag callers that do not close the returned Scope, usually done with
            // try-with-resources.
            return Tracing.getTracer().withSpan(Utils.checkNotNull(span, "span"));
        }

        /**
         * Gets or creates a {@link SpanBuilder} with the given name.
         *
         * <p>The parent is explicitly set by the caller.
         *
         * @param spanName The name of the returned Span.
         * @param parent The parent of the returned Span, may be {@code null}.
         * @return a {@code SpanBuilder} to create and start a new {@code Span}.
         */
        public abstract SpanBuilder spanBuilderWithExplicitParent(
                String spanName, @Nullable Span parent);

        /**
         * Class constructor, only for use by subclasses.
         */
        protected Tracer() {}

        /**
         * Private and final, so getNoopTracer is the only way to reach this implementation.
         */
        private static final class NoopTracer extends Tracer {

            @Override
            public SpanBuilder spanBuilderWithExplicitParent(String spanName, @Nullable Span parent) {
                // Even the no-op path passes the name and parent along instead of dropping them.
                return Tracing.getTracer().spanBuilderWithExplicitParent(spanName, parent);
            }
        }
    }
