/*
 * Holds a 128-bit identifier split into two signed 64-bit halves at Thrift field ids 1 and 2, and
 * converts it to and from a Thrift protocol stream. CODEC.decode reads fields in any order into a
 * Builder and builds the struct, and write emits both halves in id order followed by a stop
 * marker. Both halves are primitives that default to 0, so a stream lacking either field still
 * decodes, with that half set to 0.
 */
package drasalio.service.qmodel.thriftjava;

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

@SuppressWarnings("all")
public class DrasalioUUID implements ThriftStruct {
  private static final TStruct STRUCT = new TStruct("DrasalioUUID");
  /**
   * The ids 1 and 2 here must match the case labels in decode, which dispatches on them.
   */
  private static final TField MostSigBitsField = new TField("mostSigBits", TType.I64, (short) 1);
  final long mostSigBits;
  private static final TField LeastSigBitsField = new TField("leastSigBits", TType.I64, (short) 2);
  final long leastSigBits;

  /**
   * build passes the current values straight to the constructor, so a half that was never set, or
   * was unset, comes out as 0.
   */
  public static class Builder {
    private long _mostSigBits = 0L;
    private Boolean _got_mostSigBits = false;
    public Builder mostSigBits(long value) {
      _mostSigBits = value;
      _got_mostSigBits = true;
      return this;
    }
    /**
     * Resets the value to 0, the same as a Builder that never received it.
     */
    public Builder unsetMostSigBits() {
      _mostSigBits = 0L;
      _got_mostSigBits = false;
      return this;
    }

    private long _leastSigBits = 0L;
    private Boolean _got_leastSigBits = false;
    public Builder leastSigBits(long value) {
      _leastSigBits = value;
      _got_leastSigBits = true;
      return this;
    }
    public Builder unsetLeastSigBits() {
      _leastSigBits = 0L;
      _got_leastSigBits = false;
      return this;
    }

    public DrasalioUUID build() {
      return new DrasalioUUID(
        _mostSigBits, 
        _leastSigBits);
    }
  }

  /**
   * Both halves are always copied; primitives have no unset state to preserve.
   */
  public Builder copy() {
    Builder builder = new Builder();
    builder.mostSigBits(this.mostSigBits);
    builder.leastSigBits(this.leastSigBits);
    return builder;
  }

  public static ThriftStructCodec<DrasalioUUID> CODEC = new ThriftStructCodec3<DrasalioUUID>() {
    public DrasalioUUID decode(TProtocol _iprot) throws TException {
      Builder builder = new Builder();
      long mostSigBits = 0L;
      long leastSigBits = 0L;
      // Loop flag: reading stops at the STOP field header.
      Boolean _done = false;

      _iprot.readStructBegin();
      while (!_done) {
        TField _field = _iprot.readFieldBegin();
        if (_field.type == TType.STOP) {
          _done = true;
        } else {
          switch (_field.id) {
            case 1: /* MOSTSIGBITS */
              switch (_field.type) {
                case TType.I64: {
                  long mostSigBits_item;
                  mostSigBits_item = _iprot.readI64();
                  mostSigBits = mostSigBits_item;
                  break;
                }
                default: {
                  // On a type mismatch the value is skipped and the local keeps its earlier value,
                  // 0 unless an earlier field 1 was read, which is then stored in the builder.
                  TProtocolUtil.skip(_iprot, _field.type);
                }
              }
              builder.mostSigBits(mostSigBits);
              break;
            case 2: /* LEASTSIGBITS */
              switch (_field.type) {
                case TType.I64: {
                  long leastSigBits_item;
                  leastSigBits_item = _iprot.readI64();
                  leastSigBits = leastSigBits_item;
                  break;
                }
                default: {
                  TProtocolUtil.skip(_iprot, _field.type);
                }
              }
              builder.leastSigBits(leastSigBits);
              break;
            default: {
               // Unknown ids are skipped, so extra fields do not stop decoding.
               TProtocolUtil.skip(_iprot, _field.type);
            }
          }
          _iprot.readFieldEnd();
        }
      }
      _iprot.readStructEnd();

      // Build problems surface as TProtocolException, keeping decode's failures within Thrift
      // exception types.
      try {
        return builder.build();
      } catch (IllegalStateException stateEx) {
        throw new TProtocolException(stateEx.getMessage());
      }
    }

    public void encode(DrasalioUUID struct, TProtocol oprot) throws TException {
      struct.write(oprot);
    }
  };

  public static DrasalioUUID decode(TProtocol _iprot) throws TException {
    return CODEC.decode(_iprot);
  }

  public static void encode(DrasalioUUID struct, TProtocol oprot) throws TException {
    CODEC.encode(struct, oprot);
  }

  public DrasalioUUID(
      long mostSigBits,
      long leastSigBits) {
    this.mostSigBits = mostSigBits;
    this.leastSigBits = leastSigBits;
  }

  public long getMostSigBits() { return this.mostSigBits; }
  
  public long getLeastSigBits() { return this.leastSigBits; }

  /**
   * Both halves are written unconditionally, so every encoded value carries fields 1 and 2.
   */
  public void write(TProtocol _oprot) throws TException {
    validate();
    _oprot.writeStructBegin(STRUCT);
    _oprot.writeFieldBegin(MostSigBitsField);
    long mostSigBits_item = mostSigBits;
    _oprot.writeI64(mostSigBits_item);
    _oprot.writeFieldEnd();
    _oprot.writeFieldBegin(LeastSigBitsField);
    long leastSigBits_item = leastSigBits;
    _oprot.writeI64(leastSigBits_item);
    _oprot.writeFieldEnd();
    _oprot.writeFieldStop();
    _oprot.writeStructEnd();
  }

  private void validate() throws TProtocolException {
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof DrasalioUUID)) return false;
    DrasalioUUID that = (DrasalioUUID) other;
    // Primitive longs are compared by value; no null handling is needed.
    return true && this.mostSigBits == that.mostSigBits && this.leastSigBits == that.leastSigBits;
  }

  @Override
  public String toString() {
    // Prints both halves as signed decimal numbers, not in hyphenated UUID notation.
    return "DrasalioUUID(" + this.mostSigBits + "," + this.leastSigBits + ")";
  }

  @Override
  public int hashCode() {
    // Multiplies the Long hashes of the two halves starting from 1; Long.hashCode(1) is 1 and
    // Long.hashCode(2) is 2, so halves 1 and 2 hash to 1 * 1 * 2 = 2.
    int hash = 1;
    hash = hash * (new Long(this.mostSigBits).hashCode());
    hash = hash * (new Long(this.leastSigBits).hashCode());
    return hash;
  }
}
