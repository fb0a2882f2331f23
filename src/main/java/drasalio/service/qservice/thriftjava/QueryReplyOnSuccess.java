package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

import drasalio.service.qmodel.thriftjava.DrasalioUUID;

/**
       * Encodes a successful query result as a reply.
       */
      class QueryReplyOnSuccess extends Function<DrasalioUUID, Future<byte[]>> {
        final QueryHandler handler;
        private final Integer seqid;
        QueryReplyOnSuccess(QueryHandler handler, Integer seqid) { this.handler = handler; this.seqid = seqid; }
        public Future<byte[]> apply(DrasalioUUID value) {
          // The request's seqid is echoed so the reply matches its request; only the success field
          // is set.
          return handler.service.reply("query", seqid, new DrasalioStatelessTService.query$result.Builder()
            .success(value)
            .build());
        }
      }
