/*
 * Defines the meta service's five calls and their wire structs. Each call has an $args struct
 * written by the client and a $result struct written back by the server, each with a CODEC whose
 * encode defers to write. Structs without fields decode by skipping the whole struct.
 * FinagledClient sends each call by name and passes the reply through that call's decoder, error
 * handler and stats listener, while FinagledService registers one handler per call name around a
 * FutureIface implementation. None of these $result structs declares an exception field.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.finagle.Service;
import com.twitter.finagle.stats.StatsReceiver;
import com.twitter.finagle.thrift.ThriftClientRequest;
import com.twitter.scrooge.Option;
import com.twitter.scrooge.ThriftStruct;
import com.twitter.scrooge.ThriftStructCodec;
import com.twitter.scrooge.ThriftStructCodec3;
import com.twitter.util.Future;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

import drasalio.service.qmodel.thriftjava.DrasalioUUID;

/**
 * Meta service: lists, adds and refreshes the service endpoints, answers ping and shuts down.
 */
public class DrasalioMetaTService {
  /**
   * The asynchronous contract that a server implementation fulfils and that the client also
   * implements; each call's outcome is carried by its Future.
   */
  public interface FutureIface {
    Future<List<DrasalioTServiceEndpoint>> getServiceEndpoints();
    Future<DrasalioTServiceEndpoint> addServiceEndpoint(DrasalioTServiceEndpoint endpoint);
    Future<Void> refreshServiceEndpoint(DrasalioUUID endpointID);
    Future<Boolean> ping();
    Future<Void> shutdown(long waitNanos);
  }

  /**
   * Argument struct with no fields.
   */
  public static class getServiceEndpoints$args implements ThriftStruct {
    private static final TStruct STRUCT = new TStruct("getServiceEndpoints_args");

    public static ThriftStructCodec<getServiceEndpoints$args> CODEC = new ThriftStructCodec3<getServiceEndpoints$args>() {
      public getServiceEndpoints$args decode(TProtocol _iprot) throws TException {
        // No fields are declared, so every field that arrives is skipped.
        TProtocolUtil.skip(_iprot, TType.STRUCT);
        return new getServiceEndpoints$args();
      }

      public void encode(getServiceEndpoints$args struct, TProtocol oprot) throws TException {
        struct.write(oprot);
      }
    };

    public static getServiceEndpoints$args decode(TProtocol _iprot) throws TException {
      return CODEC.decode(_iprot);
    }

    /**
     * Writes an empty struct: only the STOP marker between begin and end.
     */
    public void write(TProtocol _oprot) throws TException {
      _oprot.writeStructBegin(STRUCT);
      _oprot.writeFieldStop();
      _oprot.writeStructEnd();
    }
  }

  /**
   * Reply struct for getServiceEndpoints: field 0 is a list of endpoint structs, or is absent.
   */
  public static class getServiceEndpoints$result implements ThriftStruct {
    private static final TStruct STRUCT = new TStruct("getServiceEndpoints_result");
    /**
     * Declared as LIST; write puts the element type STRUCT into the list header.
     */
    private static final TField SuccessField = new TField("success", TType.LIST, (short) 0);
    final Option<List<DrasalioTServiceEndpoint>> success;

    /**
     * Only success can be set; _got_success marks it defined even when the list is empty.
     */
    public static class Builder {
      private List<DrasalioTServiceEndpoint> _success = null;
      private Boolean _got_success = false;
      public Builder success(List<DrasalioTServiceEndpoint> value) {
        _success = value;
        _got_success = true;
        return this;
      }

      public getServiceEndpoints$result build() {
        return new getServiceEndpoints$result(Option.make(_got_success, _success));
      }
    }

    public static ThriftStructCodec<getServiceEndpoints$result> CODEC = new ThriftStructCodec3<getServiceEndpoints$result>() {
      // Starts with nothing set, so a reply without field 0 decodes with success undefined.
      public getServiceEndpoints$result decode(TProtocol _iprot) throws TException {
        Builder builder = new Builder();
        Boolean _done = false;
        _iprot.readStructBegin();
        while (!_done) {
          TField _field = _iprot.readFieldBegin();
          if (_field.type == TType.STOP) {
            _done = true;
            continue;
          }
          switch (_field.id) {
            case 0: // success
              switch (_field.type) {
                case TType.LIST:
                  // Reads the header, then exactly size elements, each decoded as an endpoint; a
                  // header of size 3 gives three decode calls and a three-element list.
                  TList _list_success = _iprot.readListBegin();
                  List<DrasalioTServiceEndpoint> success = new ArrayList<DrasalioTServiceEndpoint>();
                  for (int _i_success = 0; _i_success < _list_success.size; _i_success++) {
                    success.add(DrasalioTServiceEndpoint.decode(_iprot));
                  }
                  _iprot.readListEnd();
                  // success is set only after the whole list is read; a field 0 of another wire
                  // type is skipped and leaves success undefined.
                  builder.success(success);
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              break;
            default:
              TProtocolUtil.skip(_iprot, _field.type);
          }
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        return builder.build();
      }

      public void encode(getServiceEndpoints$result struct, TProtocol oprot) throws TException {
        struct.write(oprot);
      }
    };

    public static getServiceEndpoints$result decode(TProtocol _iprot) throws TException {
      return CODEC.decode(_iprot);
    }

    public getServiceEndpoints$result(Option<List<DrasalioTServiceEndpoint>> success) {
      this.success = success;
    }

    /**
     * A defined empty list is written as a header of size 0 and decodes back as defined and empty.
     * An undefined success writes no field 0 at all.
     */
    public void write(TProtocol _oprot) throws TException {
      _oprot.writeStructBegin(STRUCT);
      if (success.isDefined()) {
        _oprot.writeFieldBegin(SuccessField);
        List<DrasalioTServiceEndpoint> success_item = success.get();
        _oprot.writeListBegin(new TList(TType.STRUCT, success_item.size()));
        for (DrasalioTServiceEndpoint success_item_element : success_item) {
          success_item_element.write(_oprot);
        }
        _oprot.writeListEnd();
        _oprot.writeFieldEnd();
      }
      _oprot.writeFieldStop();
      _oprot.writeStructEnd();
    }
  }

  /**
   * Argument struct for addServiceEndpoint: the endpoint as field 1.
   */
  public static class addServiceEndpoint$args implements ThriftStruct {
    private static final TStruct STRUCT = new TStruct("addServiceEndpoint_args");
    private static final TField EndpointField = new TField("endpoint", TType.STRUCT, (short) 1);
    final DrasalioTServiceEndpoint endpoint;

    public static ThriftStructCodec<addServiceEndpoint$args> CODEC = new ThriftStructCodec3<addServiceEndpoint$args>() {
      public addServiceEndpoint$args decode(TProtocol _iprot) throws TException {
        DrasalioTServiceEndpoint endpoint = null;
        Boolean _done = false;
        _iprot.readStructBegin();
        while (!_done) {
          // Reads until STOP; only a STRUCT field 1 is kept, and all others are skipped.
          TField _field = _iprot.readFieldBegin();
          if (_field.type == TType.STOP) {
            _done = true;
            continue;
          }
          switch (_field.id) {
            case 1: // endpoint
              switch (_field.type) {
                case TType.STRUCT:
                  endpoint = DrasalioTServiceEndpoint.decode(_iprot);
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              break;
            default:
              TProtocolUtil.skip(_iprot, _field.type);
          }
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        return new addServiceEndpoint$args(endpoint);
      }

      public void encode(addServiceEndpoint$args struct, TProtocol oprot) throws TException {
        struct.write(oprot);
      }
    };

    public static addServiceEndpoint$args decode(TProtocol _iprot) throws TException {
      return CODEC.decode(_iprot);
    }

    public addServiceEndpoint$args(DrasalioTServiceEndpoint endpoint) {
      this.endpoint = endpoint;
    }

    public void write(TProtocol _oprot) throws TException {
      _oprot.writeStructBegin(STRUCT);
      _oprot.writeFieldBegin(EndpointField);
      // endpoint must be non-null, because its own write emits it.
      endpoint.write(_oprot);
      _oprot.writeFieldEnd();
      _oprot.writeFieldStop();
      _oprot.writeStructEnd();
    }
  }

  /**
   * Reply struct for addServiceEndpoint: field 0 holds the endpoint as the server stored it, or is
   * absent.
   */
  public static class addServiceEndpoint$result implements ThriftStruct {
    private static final TStruct STRUCT = new TStruct("addServiceEndpoint_result");
    private static final TField SuccessField = new TField("success", TType.STRUCT, (short) 0);
    final Option<DrasalioTServiceEndpoint> success;

    public static class Builder {
      private DrasalioTServiceEndpoint _success = null;
      private Boolean _got_success = false;
      public Builder success(DrasalioTServiceEndpoint value) {
        _success = value;
        _got_success = true;
        return this;
      }

      public addServiceEndpoint$result build() {
        return new addServiceEndpoint$result(Option.make(_got_success, _success));
      }
    }

    public static ThriftStructCodec<addServiceEndpoint$result> CODEC = new ThriftStructCodec3<addServiceEndpoint$result>() {
      public addServiceEndpoint$result decode(TProtocol _iprot) throws TException {
        Builder builder = new Builder();
        Boolean _done = false;
        _iprot.readStructBegin();
        while (!_done) {
          TField _field = _iprot.readFieldBegin();
          if (_field.type == TType.STOP) {
            _done = true;
            continue;
          }
          switch (_field.id) {
            case 0: // success
              switch (_field.type) {
                case TType.STRUCT:
                  builder.success(DrasalioTServiceEndpoint.decode(_iprot));
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              break;
            default:
              TProtocolUtil.skip(_iprot, _field.type);
          }
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        return builder.build();
      }

      public void encode(addServiceEndpoint$result struct, TProtocol oprot) throws TException {
        struct.write(oprot);
      }
    };

    public static addServiceEndpoint$result decode(TProtocol _iprot) throws TException {
      return CODEC.decode(_iprot);
    }

    public addServiceEndpoint$result(Option<DrasalioTServiceEndpoint> success) {
      this.success = success;
    }

    /**
     * Only a defined success is written; an undefined one leaves just STOP inside the struct.
     */
    public void write(TProtocol _oprot) throws TException {
      _oprot.writeStructBegin(STRUCT);
      if (success.isDefined()) {
        _oprot.writeFieldBegin(SuccessField);
        success.get().write(_oprot);
        _oprot.writeFieldEnd();
      }
      _oprot.writeFieldStop();
      _oprot.writeStructEnd();
    }
  }

  /**
   * Argument struct for refreshServiceEndpoint: the endpoint id as field 1.
   */
  public static class refreshServiceEndpoint$args implements ThriftStruct {
    private static final TStruct STRUCT = new TStruct("refreshServiceEndpoint_args");
    /**
     * Declared as STRUCT because the id is a nested DrasalioUUID struct.
     */
    private static final TField EndpointIDField = new TField("endpointID", TType.STRUCT, (short) 1);
    final DrasalioUUID endpointID;

    public static ThriftStructCodec<refreshServiceEndpoint$args> CODEC = new ThriftStructCodec3<refreshServiceEndpoint$args>() {
      public refreshServiceEndpoint$args decode(TProtocol _iprot) throws TException {
        DrasalioUUID endpointID = null;
        Boolean _done = false;
        _iprot.readStructBegin();
        // A missing or mistyped field 1 leaves endpointID null.
        while (!_done) {
          TField _field = _iprot.readFieldBegin();
          if (_field.type == TType.STOP) {
            _done = true;
            continue;
          }
          switch (_field.id) {
            case 1: // endpointID
              switch (_field.type) {
                case TType.STRUCT:
                  endpointID = DrasalioUUID.decode(_iprot);
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              break;
            default:
              TProtocolUtil.skip(_iprot, _field.type);
          }
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        return new refreshServiceEndpoint$args(endpointID);
      }

      public void encode(refreshServiceEndpoint$args struct, TProtocol oprot) throws TException {
        struct.write(oprot);
      }
    };

    public static refreshServiceEndpoint$args decode(TProtocol _iprot) throws TException {
      return CODEC.decode(_iprot);
    }

    public refreshServiceEndpoint$args(DrasalioUUID endpointID) {
      this.endpointID = endpointID;
    }

    public void write(TProtocol _oprot) throws TException {
      _oprot.writeStructBegin(STRUCT);
      _oprot.writeFieldBegin(EndpointIDField);
      endpointID.write(_oprot);
      _oprot.writeFieldEnd();
      _oprot.writeFieldStop();
      _oprot.writeStructEnd();
    }
  }

  /**
   * Void reply with no fields; completion of the call alone tells the client it finished.
   */
  public static class refreshServiceEndpoint$result implements ThriftStruct {
    private static final TStruct STRUCT = new TStruct("refreshServiceEndpoint_result");

    /**
     * build() returns an empty result every time; there is nothing to set.
     */
    public static class Builder {
      public refreshServiceEndpoint$result build() {
        return new refreshServiceEndpoint$result();
      }
    }

    public static ThriftStructCodec<refreshServiceEndpoint$result> CODEC = new ThriftStructCodec3<refreshServiceEndpoint$result>() {
      public refreshServiceEndpoint$result decode(TProtocol _iprot) throws TException {
        // A void call's result declares no fields; whatever arrives is skipped.
        TProtocolUtil.skip(_iprot, TType.STRUCT);
        return new refreshServiceEndpoint$result();
      }

      public void encode(refreshServiceEndpoint$result struct, TProtocol oprot) throws TException {
        struct.write(oprot);
      }
    };

    public static refreshServiceEndpoint$result decode(TProtocol _iprot) throws TException {
      return CODEC.decode(_iprot);
    }

    /**
     * Writes an empty struct, which the decode above consumes with one whole-struct skip.
     */
    public void write(TProtocol _oprot) throws TException {
      _oprot.writeStructBegin(STRUCT);
      _oprot.writeFieldStop();
      _oprot.writeStructEnd();
    }
  }

  /**
   * Argument struct with no fields.
   */
  public static class ping$args implements ThriftStruct {
    private static final TStruct STRUCT = new TStruct("ping_args");

    public static ThriftStructCodec<ping$args> CODEC = new ThriftStructCodec3<ping$args>() {
      public ping$args decode(TProtocol _iprot) throws TException {
        // Skipping with type STRUCT reads the struct begin, every field up to STOP and the struct
        // end, leaving the stream just past the arguments.
        TProtocolUtil.skip(_iprot, TType.STRUCT);
        return new ping$args();
      }

      public void encode(ping$args struct, TProtocol oprot) throws TException {
        struct.write(oprot);
      }
    };

    public static ping$args decode(TProtocol _iprot) throws TException {
      return CODEC.decode(_iprot);
    }

    public void write(TProtocol _oprot) throws TException {
      _oprot.writeStructBegin(STRUCT);
      _oprot.writeFieldStop();
      _oprot.writeStructEnd();
    }
  }

  /**
   * Reply struct for ping: field 0 is a bool, or is absent.
   */
  public static class ping$result implements ThriftStruct {
    private static final TStruct STRUCT = new TStruct("ping_result");
    private static final TField SuccessField = new TField("success", TType.BOOL, (short) 0);
    final Option<Boolean> success;

    public static class Builder {
      /**
       * Boxed so the Builder holds null until success is called.
       */
      private Boolean _success = null;
      private Boolean _got_success = false;
      public Builder success(Boolean value) {
        _success = value;
        _got_success = true;
        return this;
      }

      public ping$result build() {
        return new ping$result(Option.make(_got_success, _success));
      }
    }

    public static ThriftStructCodec<ping$result> CODEC = new ThriftStructCodec3<ping$result>() {
      public ping$result decode(TProtocol _iprot) throws TException {
        Builder builder = new Builder();
        Boolean _done = false;
        _iprot.readStructBegin();
        while (!_done) {
          TField _field = _iprot.readFieldBegin();
          if (_field.type == TType.STOP) {
            _done = true;
            continue;
          }
          switch (_field.id) {
            case 0: // success
              switch (_field.type) {
                // A field 0 with any other wire type is skipped, leaving success undefined.
                case TType.BOOL:
                  builder.success(_iprot.readBool());
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              break;
            default:
              TProtocolUtil.skip(_iprot, _field.type);
          }
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        return builder.build();
      }

      public void encode(ping$result struct, TProtocol oprot) throws TException {
        struct.write(oprot);
      }
    };

    public static ping$result decode(TProtocol _iprot) throws TException {
      return CODEC.decode(_iprot);
    }

    public ping$result(Option<Boolean> success) {
      this.success = success;
    }

    public void write(TProtocol _oprot) throws TException {
      _oprot.writeStructBegin(STRUCT);
      if (success.isDefined()) {
        _oprot.writeFieldBegin(SuccessField);
        _oprot.writeBool(success.get());
        _oprot.writeFieldEnd();
      }
      _oprot.writeFieldStop();
      _oprot.writeStructEnd();
    }
  }

  /**
   * Argument struct for shutdown: waitNanos as an i64 in field 1.
   */
  public static class shutdown$args implements ThriftStruct {
    private static final TStruct STRUCT = new TStruct("shutdown_args");
    private static final TField WaitNanosField = new TField("waitNanos", TType.I64, (short) 1);
    final long waitNanos;

    public static ThriftStructCodec<shutdown$args> CODEC = new ThriftStructCodec3<shutdown$args>() {
      public shutdown$args decode(TProtocol _iprot) throws TException {
        // Stays 0 when field 1 is missing or arrives with another wire type.
        long waitNanos = 0L;
        Boolean _done = false;
        _iprot.readStructBegin();
        while (!_done) {
          TField _field = _iprot.readFieldBegin();
          if (_field.type == TType.STOP) {
            _done = true;
            continue;
          }
          switch (_field.id) {
            case 1: // waitNanos
              switch (_field.type) {
                case TType.I64:
                  waitNanos = _iprot.readI64();
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              break;
            default:
              TProtocolUtil.skip(_iprot, _field.type);
          }
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        return new shutdown$args(waitNanos);
      }

      public void encode(shutdown$args struct, TProtocol oprot) throws TException {
        struct.write(oprot);
      }
    };

    public static shutdown$args decode(TProtocol _iprot) throws TException {
      return CODEC.decode(_iprot);
    }

    public shutdown$args(long waitNanos) {
      this.waitNanos = waitNanos;
    }

    public void write(TProtocol _oprot) throws TException {
      _oprot.writeStructBegin(STRUCT);
      _oprot.writeFieldBegin(WaitNanosField);
      // Always written, because a primitive long has no absent state; 0 goes on the wire as 0.
      _oprot.writeI64(waitNanos);
      _oprot.writeFieldEnd();
      _oprot.writeFieldStop();
      _oprot.writeStructEnd();
    }
  }

  /**
   * Void reply for shutdown, read and written like refreshServiceEndpoint$result.
   */
  public static class shutdown$result implements ThriftStruct {
    private static final TStruct STRUCT = new TStruct("shutdown_result");

    public static class Builder {
      public shutdown$result build() {
        return new shutdown$result();
      }
    }

    public static ThriftStructCodec<shutdown$result> CODEC = new ThriftStructCodec3<shutdown$result>() {
      public shutdown$result decode(TProtocol _iprot) throws TException {
        // Consumes the whole reply struct in one skip, whatever fields it holds.
        TProtocolUtil.skip(_iprot, TType.STRUCT);
        return new shutdown$result();
      }

      public void encode(shutdown$result struct, TProtocol oprot) throws TException {
        struct.write(oprot);
      }
    };

    public static shutdown$result decode(TProtocol _iprot) throws TException {
      return CODEC.decode(_iprot);
    }

    public void write(TProtocol _oprot) throws TException {
      _oprot.writeStructBegin(STRUCT);
      _oprot.writeFieldStop();
      _oprot.writeStructEnd();
    }
  }

  /**
   * Client side: each call's reply is decoded, tagged on failure and counted by the numbered pieces
   * of this client.
   */
  public static class FinagledClient extends FinagledClientBase implements FutureIface {
    /**
     * Stats handles for the five meta calls, made once per client by callStats with each call's
     * name.
     */
    private final __Stats __stats_getServiceEndpoints = callStats("getServiceEndpoints");
    private final __Stats __stats_addServiceEndpoint = callStats("addServiceEndpoint");
    private final __Stats __stats_refreshServiceEndpoint = callStats("refreshServiceEndpoint");
    private final __Stats __stats_ping = callStats("ping");
    private final __Stats __stats_shutdown = callStats("shutdown");

    /**
     * The protocol factory given here must match the one the server decodes with.
     */
    public FinagledClient(Service<ThriftClientRequest, byte[]> service, TProtocolFactory protocolFactory, String serviceName, StatsReceiver stats) {
      super(service, protocolFactory, serviceName, stats);
    }

    __Stats __stats_getServiceEndpoints() {
      return __stats_getServiceEndpoints;
    }

    __Stats __stats_addServiceEndpoint() {
      return __stats_addServiceEndpoint;
    }

    __Stats __stats_refreshServiceEndpoint() {
      return __stats_refreshServiceEndpoint;
    }

    __Stats __stats_ping() {
      return __stats_ping;
    }

    __Stats __stats_shutdown() {
      return __stats_shutdown;
    }

    /**
     * Sends the args struct under the call name, decodes the reply with flatMap, maps failures
     * with rescue, and records the final outcome with the stats listener added last.
     */
    public Future<List<DrasalioTServiceEndpoint>> getServiceEndpoints() {
      return send("getServiceEndpoints", new getServiceEndpoints$args())
        .flatMap(new MetaClientGetServiceEndpointsDecoder(this))
        .rescue(new MetaClientGetServiceEndpointsErrorHandler(this))
        .addEventListener(new MetaClientGetServiceEndpointsStatsListener(this));
    }

    public Future<DrasalioTServiceEndpoint> addServiceEndpoint(DrasalioTServiceEndpoint endpoint) {
      return send("addServiceEndpoint", new addServiceEndpoint$args(endpoint))
        .flatMap(new MetaClientAddServiceEndpointDecoder(this))
        .rescue(new MetaClientAddServiceEndpointErrorHandler(this))
        .addEventListener(new MetaClientAddServiceEndpointStatsListener(this));
    }

    public Future<Void> refreshServiceEndpoint(DrasalioUUID endpointID) {
      return send("refreshServiceEndpoint", new refreshServiceEndpoint$args(endpointID))
        .flatMap(new MetaClientRefreshServiceEndpointDecoder(this))
        .rescue(new MetaClientRefreshServiceEndpointErrorHandler(this))
        .addEventListener(new MetaClientRefreshServiceEndpointStatsListener(this));
    }

    public Future<Boolean> ping() {
      return send("ping", new ping$args())
        .flatMap(new MetaClientPingDecoder(this))
        .rescue(new MetaClientPingErrorHandler(this))
        .addEventListener(new MetaClientPingStatsListener(this));
    }

    /**
     * waitNanos is sent as given; the client does not interpret it.
     */
    public Future<Void> shutdown(long waitNanos) {
      return send("shutdown", new shutdown$args(waitNanos))
        .flatMap(new MetaClientShutdownDecoder(this))
        .rescue(new MetaClientShutdownErrorHandler(this))
        .addEventListener(new MetaClientShutdownStatsListener(this));
    }
  }

  /**
   * Server side: each call's numbered piece is registered under the call's name.
   */
  public static class FinagledService extends FinagledServiceBase {
    /**
     * Registers the five meta calls by the same names FinagledClient passes to send, all served by
     * one FutureIface.
     */
    public FinagledService(FutureIface iface, TProtocolFactory protocolFactory) {
      super(protocolFactory);
      register("getServiceEndpoints", new MetaServiceGetServiceEndpointsHandler(this, iface));
      register("addServiceEndpoint", new MetaServiceAddServiceEndpointHandler(this, iface));
      register("refreshServiceEndpoint", new MetaServiceRefreshServiceEndpointHandler(this, iface));
      register("ping", new MetaServicePingHandler(this, iface));
      register("shutdown", new MetaServiceShutdownHandler(this, iface));
    }
  }
}
