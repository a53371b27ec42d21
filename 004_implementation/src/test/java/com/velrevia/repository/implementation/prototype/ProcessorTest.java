package com.velrevia.repository.implementation.prototype;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.repository.implementation.prototype.data.IRepositoryChangedNotification;
import com.velrevia.repository.implementation.prototype.notificationhandling.RepositoryNotificationHandler;
import com.velrevia.repository.implementation.prototype.repository.ExampleRepository;

/**
 * A caller's operations run through a SimpleProcessor on an ExampleRepository, alone, in
 * weighted groups, for each object and while an iterator has more, with progress logged.
 */
public class ProcessorTest {

	private final StringBuilder run = new StringBuilder();


	private ElementaryOperation op(final AbstractOperationLayer layer, final String name) {
		return new ElementaryOperation(layer, name) {
			@Override
			public void executeCalledByProcessor() {
				ProcessorTest.this.run.append(name);
			}
		};
	}


	/**
	 * A caller's handler: the operation it creates hands the notification back to it through the
	 * processor.
	 */
	private final class CallerHandler extends RepositoryNotificationHandler {
		CallerHandler(final AbstractProcessor processor) {
			super(processor, "caller");
		}

		@Override
		public IExternalOperation createHandleRepositoryChangedNotification(final IRepositoryChangedNotification notification) {
			return new ElementaryOperation(this, "handle") {
				@Override
				public void executeCalledByProcessor() {
					executeHandleRepositoryChangedNotification(notification);
				}
			};
		}

		@Override
		protected void executeHandleRepositoryChangedNotification(final IRepositoryChangedNotification notification) {
			ProcessorTest.this.run.append('n');
		}
	}


	@Test
	public void operationsRunOnceInOrderWithWeightedProgress() {
		final SimpleProcessor processor = new SimpleProcessor();
		final CallerHandler handler = new CallerHandler(processor);
		final ExampleRepository repository = new ExampleRepository(processor, handler);
		final StringBuilder progress = new StringBuilder();
		final Handler capture = new Handler() {
			@Override
			public void publish(final LogRecord record) {
				// Each operation's lines start with its percentage, three wide.
				if (record.getMessage().contains("peration")) {
					progress.append(record.getMessage(), 0, 3).append('|');
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		final Logger log = Logger.getLogger(SimpleProcessor.class.getName());
		log.setLevel(Level.FINE);
		log.addHandler(capture);
		try {
			op(repository, "a").execute();
			final Concurrency concurrency = new Concurrency(repository, "concurrency");
			concurrency.add(2, op(repository, "c"));
			concurrency.add(1, op(repository, "d"));
			final Sequence sequence = new Sequence(repository, "sequence");
			sequence.add(2, op(repository, "b"));
			sequence.add(3, concurrency);
			sequence.execute();
			final IOperationFactory factory = object -> op(repository, (String) object);
			processor.executeForEachAsSequence(new ArrayList_<Object>(List.of("e", "f")), factory);
			processor.executeForEachAsConcurrency(new ArrayList_<Object>(List.of("g", "h", "i", "j")), factory);
			processor.executeWhile(new ArrayList_<IProcessorOperation>(List.of(op(repository, "k"), op(repository, "l"))).iterator());
			// Nothing reads the notification on the way: its content is the caller's.
			handler.createHandleRepositoryChangedNotification(null).execute();
		} finally {
			log.removeHandler(capture);
			log.setLevel(null);
		}
		assertEquals("abcdefghijkln", this.run.toString());
		// A single operation and a while loop have no total; the nested concurrency counts within
		// its own weights, and 2/3 rounds half up.
		assertEquals("???|???|  0| 40| 40|  0| 67| 67|100|100|  0| 50| 50|100|  0| 25| 25| 50| 50| 75| 75|100|???|???|???|???|???|???|",
				progress.toString());
	}
}
