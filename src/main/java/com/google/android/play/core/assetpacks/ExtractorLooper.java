package com.google.android.play.core.assetpacks;

import app.review.binder.LogHelper;
import app.review.binder.Supplier;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the asset pack extraction loop.
 * <p>
 * Only one instance of the loop runs at a time. When the loop runs, it takes the next available
 * task and hands it to its handler, and loops until there are no more tasks to process. It
 * handles:
 * <ul>
 *   <li>Errors during extraction (cleaning up session)
 * </ul>
 */
final class ExtractorLooper {

    /**
     * Shared by every instance, so log lines from all loopers carry the same tag.
     */
    private static final LogHelper OooOO0 = new LogHelper("ExtractorLooper");

    /** Session store. */
    private final ExtractorSessionStore sessionStore;
    /** State manager notified about failed sessions. */
    private final Supplier<IAssetPackManager> stateManager;
    private final ChunkExtractor extractor;
    private final SliceDownloadStarter downloader;
    private final SliceVerifier verifier;
    private final PackFileMover packFileMover;
    private final TailChunkMover tailChunkMover;
    /** Source of the next task. */
    private final ExtractorTaskFinder taskSource;
    /** Whether the loop is currently running. */
    private final AtomicBoolean looping;

    ExtractorLooper(
        ExtractorSessionStore sessionStore,
        Supplier<IAssetPackManager> stateManager,
        ChunkExtractor extractor,
        SliceDownloadStarter downloader,
        SliceVerifier verifier,
        PackFileMover patcher,
        TailChunkMover mover,
        ExtractorTaskFinder taskSource) {
        this.sessionStore = sessionStore;
        this.stateManager = stateManager;
        this.extractor = extractor;
        this.downloader = downloader;
        this.verifier = verifier;
        this.packFileMover = patcher;
        this.tailChunkMover = mover;
        this.taskSource = taskSource;
        // Starts false, so the first runLoop call goes ahead.
        looping = new AtomicBoolean(false);
    }

    /**
     * Marks the session as failed and then removes it.
     */
    private final void failSession(int sessionId, Exception originalError) {
        // Marking comes first, so the removal sees status 5. If marking throws, for example for an
        // unknown session, the removal is skipped.
        try {
            sessionStore.markSessionFailedUnderLock(sessionId);
            sessionStore.removeSessionUnderLock(sessionId);
        } catch (PackOperationException e) {
            // Only the original error's message is logged; the exception raised while handling it
            // is dropped.
            OooOO0.error("Error during error handling: %s", originalError.getMessage());
        }
    }

    /**
     * Main extractor loop.
     *
     * Only allows one instance of the loop to run at a time. Any error in a task results in its
     * session being marked as failed and removed.
     */
    final void runLoop() {
        OooOO0.debug("Run extractor loop");

        // The flag goes from false to true for only one caller; any other caller returns at once
        // instead of starting a second loop.
        if (!looping.compareAndSet(false, true)) {
            OooOO0.info("runLoop already looping; return");
            return;
        }

        // A failed task does not stop the loop; the next pass fetches another task.
        while (true) {
            ExtractorTask task = null;
            try {
                // If fetching throws, task stays null and the loop ends after handling the error.
                task = taskSource.findNextTask();
            } catch (PackOperationException e) {
                OooOO0.error("Error while getting next extraction task: %s", e.getMessage());
                // A negative session id in the exception means no session is tied to the failure,
                // so there is nothing to mark or remove.
                if (e.errorCode >= 0) {
                    // errorCode is used as the session id here.
                    stateManager.get().notifySessionFailed(e.errorCode);
                    failSession(e.errorCode, e);
                }
            }
            // A null task ends the loop, both when no work is left and after a fetch error.
            if (task == null) {
                break;
            }
            // The handler is chosen by the task's runtime type; a task matching none is logged and
            // skipped, and its session is left as is.
            try {
                // Types are tested in this order, so a subtype of an earlier class goes to the
                // earlier handler.
                if (task instanceof ExtractChunkTask) {
                    extractor.extractChunk((ExtractChunkTask) task);
                } else if (task instanceof StartSliceDownloadTask) {
                    downloader.startDownload((StartSliceDownloadTask) task);
                } else if (task instanceof VerifySliceTask) {
                    verifier.verifySlice((VerifySliceTask) task);
                } else if (task instanceof MovePackFilesTask) {
                    packFileMover.movePackFiles((MovePackFilesTask) task);
                } else if (task instanceof MoveTailChunkTask) {
                    tailChunkMover.moveTailChunk((MoveTailChunkTask) task);
                } else {
                    OooOO0.error("Unknown task type: %s", task.getClass().getName());
                }
            } catch (Exception e) {
                OooOO0.error("Error during extraction task: %s", e.getMessage());
                stateManager.get().notifySessionFailed(task.sessionId);
                // The state manager is told before the session is marked failed and removed from
                // the store.
                failSession(task.sessionId, e);
            }
        }
        // Cleared only when the loop ends normally; an unchecked error from the task source or the
        // state manager leaves the flag set, and later calls then return at once.
        looping.set(false);
    }
}
