/*
 * Carries an error code and a human-readable message as a Thrift exception struct, with an
 * immutable exception object, a Builder that constructs it, and a codec for the wire format.
 * Decoding reads fields into a Builder until the STOP marker and then builds. Encoding goes
 * through write, which emits field 1 (what, i32) and then field 2 (why, string). copy turns an
 * instance back into a Builder so a modified copy can be built.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.scrooge.ThriftStruct;
import com.twitter.scrooge.ThriftStructCodec;
import com.twitter.scrooge.ThriftStructCodec3;

import java.util.Objects;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Generic Drasalio exception signaling a problem.
 */
public class DrasalioTException extends Exception implements ThriftStruct {
  /**
   * The struct name and the field ids and types here must agree with the ids and types that
   * decode's switch expects, or fields written by one side are skipped by the other.
   */
  private static final TStruct STRUCT = new TStruct("DrasalioTException");
  private static final TField WhatField = new TField("what", TType.I32, (short) 1);
  /**
   * Package-private final fields are set only by the constructor, so an instance does not change
   * after it is built.
   */
  final int what;
  private static final TField WhyField = new TField("why", TType.STRING, (short) 2);
  final String why;

  public static class Builder {
    private int _what = 0;
    private Boolean _got_what = false;

    /**
     * Generic Drasalio exception: What went wrong.
     */
    public Builder what(int value) {
      _what = value;
      _got_what = true;
      return this;
    }

    /**
     * Unset the field what.
     */
    public Builder unsetWhat() {
      _what = 0;
      _got_what = false;
      return this;
    }

    private String _why = null;
    private Boolean _got_why = false;

    /**
     * Generic Drasalio exception Message explaining the problem to humans.
     */
    public Builder why(String value) {
      _why = value;
      _got_why = true;
      return this;
    }

    /**
     * Unset the field why.
     */
    public Builder unsetWhy() {
      _why = null;
      _got_why = false;
      return this;
    }

    public DrasalioTException build() {
      // build performs no required-field check, so an empty Builder yields what 0 and why null.
      return new DrasalioTException(this._what, this._why);
    }
  }

  /**
   * Replicates this instance into a Builder that can be used to
   * slightly modify (some fields) for re-use.
   */
  public Builder copy() {
    Builder builder = new Builder();
    // copy marks both fields as set, including a null why.
    builder.what(this.what);
    builder.why(this.why);
    return builder;
  }

  public static ThriftStructCodec<DrasalioTException> CODEC = new ThriftStructCodec3<DrasalioTException>() {
    public DrasalioTException decode(TProtocol _iprot) throws TException {
      Builder builder = new Builder();
      // These locals hold the defaults that are passed to the Builder when a field arrives with an
      // unexpected type.
      int what = 0;
      String why = null;
      Boolean _done = false;
      _iprot.readStructBegin();
      while (!_done) {
        TField _field = _iprot.readFieldBegin();
        // STOP ends the struct, and continue bypasses readFieldEnd because a STOP marker has no
        // field body to close.
        if (_field.type == TType.STOP) {
          _done = true;
          continue;
        }
        switch (_field.id) {
          case 1: // what
            switch (_field.type) {
              case TType.I32:
                Integer what_item = _iprot.readI32();
                what = what_item;
                break;
              default:
                // A what field with a non-i32 type is skipped, but builder.what(0) is still called
                // below, so the field counts as set with value 0.
                TProtocolUtil.skip(_iprot, _field.type);
                break;
            }
            builder.what(what);
            break;
          case 2: // why
            switch (_field.type) {
              case TType.STRING:
                String why_item = _iprot.readString();
                why = why_item;
                break;
              default:
                TProtocolUtil.skip(_iprot, _field.type);
                break;
            }
            builder.why(why);
            break;
          default:
            // Field ids other than 1 and 2 are skipped, so extra fields from a writer do not stop
            // the read.
            TProtocolUtil.skip(_iprot, _field.type);
            break;
        }
        _iprot.readFieldEnd();
      }
      _iprot.readStructEnd();
      // build for this struct throws nothing, and any IllegalStateException would be rethrown as a
      // TProtocolException so callers see one error type.
      try {
        return builder.build();
      } catch (IllegalStateException stateEx) {
        throw new TProtocolException(stateEx.getMessage());
      }
    }

    public void encode(DrasalioTException struct, TProtocol oprot)
        throws TException {
      struct.write(oprot);
    }
  };

  public static DrasalioTException decode(TProtocol _iprot)
      throws TException {
    return CODEC.decode(_iprot);
  }

  public static void encode(DrasalioTException struct, TProtocol oprot)
      throws TException {
    CODEC.encode(struct, oprot);
  }

  /**
   * Use the builder-pattern DrasalioTException.Builder to create instances.
   */
  public DrasalioTException(
      int what,
      String why
  ) {
    this.what = what;
    this.why = why;
  }

  public int getWhat() {
    return this.what;
  }

  public String getWhy() {
    return this.why;
  }

  /**
   * Only why has a presence check; what is a primitive int with no unset state.
   */
  public boolean isSetWhy() {
    if (why != null) {
      return true;
    } else {
      return false;
    }
  }

  public void write(TProtocol _oprot) throws TException {
    // validate holds no checks, and both fields are written unconditionally, what before why.
    validate();
    _oprot.writeStructBegin(STRUCT);
    _oprot.writeFieldBegin(WhatField);
    Integer what_item = what;
    _oprot.writeI32(what_item);
    _oprot.writeFieldEnd();
    _oprot.writeFieldBegin(WhyField);
    String why_item = why;
    _oprot.writeString(why_item);
    _oprot.writeFieldEnd();
    _oprot.writeFieldStop();
    _oprot.writeStructEnd();
  }

  public String getMessage() {
    // String.valueOf turns a null why into the text "null" instead of returning null.
    return String.valueOf(why);
  }

  private void validate() throws TProtocolException {
  }

  public boolean equals(Object other) {
    // The instanceof test also rejects null, and why is compared null-safely with Objects.equals.
    if (!(other instanceof DrasalioTException)) return false;
    DrasalioTException that = (DrasalioTException) other;
    return true
    && this.what == that.what
    && Objects.equals(this.why, that.why)
    ;
  }

  @Override
  public String toString() {
    return "DrasalioTException" + "("
    + this.what + ","
    + this.why
    + ")";
  }

  public int hashCode() {
    int hash = 1;
    // The field hashes are multiplied: what 3 and a why hash h give 3 * h, while what 0 or a null
    // why gives 0.
    hash = hash * Integer.valueOf(this.what).hashCode();
    hash = hash * ((this.why == null) ? 0 : this.why.hashCode());
    return hash;
  }

}
