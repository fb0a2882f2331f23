package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

/**
       * Encodes a successful getResults result as a reply.
       */
      class GetResultsReplyOnSuccess extends Function<DrasalioTResultFrame, Future<byte[]>> {
        final GetResultsHandler handler;
        private final Integer seqid;
        GetResultsReplyOnSuccess(GetResultsHandler handler, Integer seqid) { this.handler = handler; this.seqid = seqid; }
        public Future<byte[]> apply(DrasalioTResultFrame value) {
          // The request's seqid is echoed so the reply matches its request; only the success field
          // is set.
          return handler.service.reply("getResults", seqid, new DrasalioStatelessTService.getResults$result.Builder()
            .success(value)
            .build());
        }
      }
