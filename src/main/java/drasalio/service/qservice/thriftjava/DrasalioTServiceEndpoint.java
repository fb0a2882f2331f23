/*
 * Describes a service endpoint as a required host and port plus an optional id and an optional
 * expiry, held in an immutable Thrift struct with a Builder and a codec. Builder.build refuses to
 * build without host and port, and the two optional fields become Scrooge Options that are defined
 * only when their setter was called. Decoding reads fields into a Builder until STOP and then
 * builds. write always emits host and port but emits each optional field only when it is defined,
 * so absence survives a round trip. copy rebuilds a Builder that keeps the same presence.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.scrooge.Option;
import com.twitter.scrooge.ThriftStruct;
import com.twitter.scrooge.ThriftStructCodec;
import com.twitter.scrooge.ThriftStructCodec3;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

import drasalio.service.qmodel.thriftjava.DrasalioUUID;

/**
 * An endpoint of the service.
 */
public class DrasalioTServiceEndpoint implements ThriftStruct {
  private static final TStruct STRUCT = new TStruct("DrasalioTServiceEndpoint");
  /**
   * Ids 1 to 4 and their types (STRING, I32, STRUCT, I64) must match the cases in decode, or
   * mismatched fields are skipped on read.
   */
  private static final TField HostField = new TField("host", TType.STRING, (short) 1);
  final String host;
  private static final TField PortField = new TField("port", TType.I32, (short) 2);
  final int port;
  private static final TField EndpointIdField = new TField("endpointId", TType.STRUCT, (short) 3);
  /**
   * Both optional fields are held as Options so an absent value stays distinct from a zero or
   * default value.
   */
  final Option<DrasalioUUID> endpointId;
  private static final TField ExpiresField = new TField("expires", TType.I64, (short) 4);
  final Option<Long> expires;

  public static class Builder {
    private String _host = null;
    /**
     * build checks this flag rather than the value, so calling host(null) still satisfies the
     * required-host check.
     */
    private Boolean _got_host = false;

    /**
     * An endpoint of the service: the server address
     */
    public Builder host(String value) {
      _host = value;
      _got_host = true;
      return this;
    }

    /**
     * Unset the field host.
     */
    public Builder unsetHost() {
      _host = null;
      _got_host = false;
      return this;
    }

    private int _port = 0;
    private Boolean _got_port = false;

    /**
     * An endpoint of the service: the port
     */
    public Builder port(int value) {
      _port = value;
      _got_port = true;
      return this;
    }

    /**
     * Unset the field port.
     */
    public Builder unsetPort() {
      _port = 0;
      _got_port = false;
      return this;
    }

    private DrasalioUUID _endpointId = null;
    private Boolean _got_endpointId = false;

    /**
     * An endpoint of the service: an optional id that identifies this service.
     */
    public Builder endpointId(DrasalioUUID value) {
      _endpointId = value;
      _got_endpointId = true;
      return this;
    }

    /**
     * Unset the field endpointId.
     */
    public Builder unsetEndpointId() {
      _endpointId = null;
      _got_endpointId = false;
      return this;
    }

    /**
     * 0L is only a placeholder: unless expires() was called, build wraps it as an absent Option.
     */
    private long _expires = 0L;
    private Boolean _got_expires = false;

    /**
     * An endpoint of the service: an optional date after which
     * this service expires.
     */
    public Builder expires(long value) {
      _expires = value;
      _got_expires = true;
      return this;
    }

    /**
     * Unset the field expires.
     */
    public Builder unsetExpires() {
      _expires = 0L;
      _got_expires = false;
      return this;
    }

    public DrasalioTServiceEndpoint build() {
      // host and port are required: a missing one is an IllegalStateException, which decode
      // reports as a protocol error.
      if (!_got_host) throw new IllegalStateException("Required field 'host' was not found for struct DrasalioTServiceEndpoint");
      if (!_got_port) throw new IllegalStateException("Required field 'port' was not found for struct DrasalioTServiceEndpoint");
      // Option.make defines the Option only when the flag is true; with expires never called,
      // expires is absent even though _expires holds 0L.
      return new DrasalioTServiceEndpoint(this._host, this._port, Option.make(_got_endpointId, this._endpointId), Option.make(_got_expires, this._expires));
    }
  }

  /**
   * Replicates this instance into a Builder that can be used to
   * slightly modify (some fields) for re-use.
   */
  public Builder copy() {
    Builder builder = new Builder();
    builder.host(this.host);
    builder.port(this.port);
    // Optional fields are copied only when defined, so a field that is unset on this instance
    // stays unset when the copy is built.
    if (this.endpointId.isDefined()) builder.endpointId(this.endpointId.get());
    if (this.expires.isDefined()) builder.expires(this.expires.get());
    return builder;
  }

  public static ThriftStructCodec<DrasalioTServiceEndpoint> CODEC = new ThriftStructCodec3<DrasalioTServiceEndpoint>() {
    public DrasalioTServiceEndpoint decode(TProtocol _iprot) throws TException {
      Builder builder = new Builder();
      // These locals are the defaults handed to the Builder when a field arrives with an
      // unexpected type.
      String host = null;
      int port = 0;
      DrasalioUUID endpointId = null;
      long expires = 0L;
      Boolean _done = false;
      _iprot.readStructBegin();
      while (!_done) {
        TField _field = _iprot.readFieldBegin();
        if (_field.type == TType.STOP) {
          _done = true;
          continue;
        }
        switch (_field.id) {
          case 1: // host
            switch (_field.type) {
              case TType.STRING:
                String host_item = _iprot.readString();
                host = host_item;
                break;
              default:
                // A host field of another type, such as I32, is skipped, yet builder.host(null)
                // still runs below, so the required-host check in build passes.
                TProtocolUtil.skip(_iprot, _field.type);
                break;
            }
            builder.host(host);
            break;
          case 2: // port
            switch (_field.type) {
              case TType.I32:
                Integer port_item = _iprot.readI32();
                port = port_item;
                break;
              default:
                TProtocolUtil.skip(_iprot, _field.type);
                break;
            }
            // The same applies to port: a non-i32 port is skipped but recorded as set with value
            // 0.
            builder.port(port);
            break;
          case 3: // endpointId
            switch (_field.type) {
              case TType.STRUCT:
                DrasalioUUID endpointId_item = DrasalioUUID.decode(_iprot);
                endpointId = endpointId_item;
                break;
              default:
                TProtocolUtil.skip(_iprot, _field.type);
                break;
            }
            // Once field 3 appears, the setter is called even if its type did not match, so
            // endpointId is flagged as set with a null value.
            builder.endpointId(endpointId);
            break;
          case 4: // expires
            switch (_field.type) {
              case TType.I64:
                Long expires_item = _iprot.readI64();
                expires = expires_item;
                break;
              default:
                TProtocolUtil.skip(_iprot, _field.type);
                break;
            }
            builder.expires(expires);
            break;
          default:
            // Field ids other than 1 to 4 are skipped so extra fields do not stop the read.
            TProtocolUtil.skip(_iprot, _field.type);
            break;
        }
        _iprot.readFieldEnd();
      }
      _iprot.readStructEnd();
      try {
        return builder.build();
      } catch (IllegalStateException stateEx) {
        throw new TProtocolException(stateEx.getMessage());
      }
    }

    public void encode(DrasalioTServiceEndpoint struct, TProtocol oprot)
        throws TException {
      struct.write(oprot);
    }
  };

  public static DrasalioTServiceEndpoint decode(TProtocol _iprot)
      throws TException {
    return CODEC.decode(_iprot);
  }

  public static void encode(DrasalioTServiceEndpoint struct, TProtocol oprot)
      throws TException {
    CODEC.encode(struct, oprot);
  }

  /**
   * Use the builder-pattern DrasalioTServiceEndpoint.Builder to create instances.
   */
  public DrasalioTServiceEndpoint(
      String host,
      int port,
      Option<DrasalioUUID> endpointId,
      Option<Long> expires
  ) {
    this.host = host;
    this.port = port;
    this.endpointId = endpointId;
    this.expires = expires;
  }

  /**
   * Create DrasalioTServiceEndpoint with required fields.
   */
  public DrasalioTServiceEndpoint(
      String host,
      int port
  ) {
    this.host = host;
    this.port = port;
    // With no optional values supplied, both Options are absent, the same as a Builder on which
    // neither optional setter was called.
    this.endpointId = Option.none();
    this.expires = Option.none();
  }

  /**
   * An endpoint of the service: the server address
   */
  public String getHost() {
    return this.host;
  }

  public boolean isSetHost() {
    if (host != null) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * An endpoint of the service: the port
   */
  public int getPort() {
    return this.port;
  }

  /**
   * An endpoint of the service: an optional id that identifies this service.
   */
  public DrasalioUUID getEndpointId() {
    // Reads the Option's value with no presence check of its own; isSetEndpointId reports whether
    // a value is present.
    return this.endpointId.get();
  }

  public boolean isSetEndpointId() {
    return endpointId.isDefined();
  }

  /**
   * An endpoint of the service: an optional date after which
   * this service expires.
   */
  public long getExpires() {
    // The stored Long is unboxed to a primitive long on return.
    return this.expires.get();
  }

  public boolean isSetExpires() {
    return expires.isDefined();
  }

  public void write(TProtocol _oprot) throws TException {
    validate();
    _oprot.writeStructBegin(STRUCT);
    _oprot.writeFieldBegin(HostField);
    String host_item = host;
    _oprot.writeString(host_item);
    _oprot.writeFieldEnd();
    _oprot.writeFieldBegin(PortField);
    Integer port_item = port;
    _oprot.writeI32(port_item);
    _oprot.writeFieldEnd();
    // Omitting undefined optionals means a reader never calls their setters, so they decode as
    // absent again.
    if (endpointId.isDefined())
    {
      _oprot.writeFieldBegin(EndpointIdField);
      DrasalioUUID endpointId_item = endpointId.get();
      endpointId_item.write(_oprot);
      _oprot.writeFieldEnd();
    }
    if (expires.isDefined())
    {
      _oprot.writeFieldBegin(ExpiresField);
      Long expires_item = expires.get();
      _oprot.writeI64(expires_item);
      _oprot.writeFieldEnd();
    }
    _oprot.writeFieldStop();
    _oprot.writeStructEnd();
  }

  private void validate() throws TProtocolException {
  }

  public boolean equals(Object other) {
    if (!(other instanceof DrasalioTServiceEndpoint)) return false;
    DrasalioTServiceEndpoint that = (DrasalioTServiceEndpoint) other;
    // host is compared with String.equals and the Options are compared as whole values, so
    // presence must match as well as content.
    return true
    && this.host.equals(that.host)
    && this.port == that.port
    && this.endpointId.equals(that.endpointId)
    && this.expires.equals(that.expires)
    ;
  }

  @Override
  public String toString() {
    return "DrasalioTServiceEndpoint" + "("
    + this.host + ","
    + this.port + ","
    + this.endpointId + ","
    + this.expires
    + ")";
  }

  public int hashCode() {
    int hash = 1;
    // Each factor multiplies the running hash, and a null host or an absent optional contributes 0
    // to the product.
    hash = hash * ((this.host == null) ? 0 : this.host.hashCode());
    hash = hash * Integer.valueOf(this.port).hashCode();
    hash = hash * ((this.endpointId.isDefined()) ? this.endpointId.get().hashCode() : 0);
    hash = hash * ((this.expires.isDefined()) ? this.expires.get().hashCode() : 0);
    return hash;
  }

}
