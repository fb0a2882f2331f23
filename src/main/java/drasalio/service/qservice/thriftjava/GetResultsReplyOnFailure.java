package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

/**
       * In case of error
       */
      class GetResultsReplyOnFailure extends Function<Throwable, Future<byte[]>> {
        final GetResultsHandler handler;
        private final Integer seqid;
        GetResultsReplyOnFailure(GetResultsHandler handler, Integer seqid) { this.handler = handler; this.seqid = seqid; }  
        public Future<byte[]> apply(Throwable t) {
          // Only DrasalioTException, the declared exception, is encoded into a reply with ex set; any
          // other throwable stays a failed future.
          if (t instanceof DrasalioTException) {
            return handler.service.reply("DrasalioStatelessTService", seqid, new DrasalioStatelessTService.getResults$result.Builder()
              .ex((DrasalioTException) t)
              .build());
          }
          else {
            return Future.<byte[]>exception(t);
          }
        }
      }
