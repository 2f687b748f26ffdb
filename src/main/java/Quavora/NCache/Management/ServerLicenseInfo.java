/*
 * Collects the local license details when constructed and carries them through compact
 * serialization. The getters query the registry and license manager afresh on each call and never
 * read the fields. The fields are set only by the constructor, the setters and Deserialize, and
 * they are what Serialize writes. Serialize and Deserialize must keep the same field order.
 */
package Quavora.NCache.Management;

import Quavora.NCache.Common.Common;

import com.quavora.ncache.licensing.LicenseManager;
import com.quavora.ncache.ncactivate.utils.AppUtil;
import com.quavora.ncache.ncactivate.utils.RegUtil;
import com.quavora.ncache.runtime.exceptions.ArgumentException;
import com.quavora.ncache.runtime.exceptions.LicensingException;
import com.quavora.ncache.runtime.exceptions.LocalVerificationFailedException;
import com.quavora.ncache.runtime.util.NCDateTime;
import com.quavora.ncache.serialization.core.io.InternalCompactSerializable;
import com.quavora.ncache.serialization.standard.io.CompactReader;
import com.quavora.ncache.serialization.standard.io.CompactWriter;

import java.io.IOException;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ServerLicenseInfo implements InternalCompactSerializable
{
    /**
     * Package-visible, and no getter returns these fields, so a deserialized instance's values can
     * only be read directly from them.
     */
    LicenseManager.LicenseType licenseType;
    String version;
    String editionID;
    Calendar evaluationDate;
    String registeredName ;
    String companyName;
    int evalPeriod;

    public ServerLicenseInfo() throws LicensingException, LocalVerificationFailedException
    {
        this.licenseType = getLicenseType();
        this.version = getVersion();
        this.editionID = getEditionID();
        this.registeredName = getRegisteredName();
        this.companyName = getCompanyName();
        this.evalPeriod = getEvalPeriod();
        this.evaluationDate = getEvaluationDate();

    }

    /**
     * Every field keeps its Java default, null or 0, so the license type, for one, stays null.
     */
    public ServerLicenseInfo(String Error)
    {

    }

    /**
     * The mode comes from the edition ID together with the version derived from the install code.
     */
    public LicenseManager.LicenseType getLicenseType() throws LicensingException, LocalVerificationFailedException
    {
        String code = RegUtil.getInstallCode();
        return LicenseManager.LicenseMode(AppUtil.getEditionID(), AppUtil.getVersion(code==null?null:code));
    }
    public void setLicenseType(LicenseManager.LicenseType value)
    {
        licenseType = value;
    }

    public String getVersion()
    {
        String code = RegUtil.getInstallCode();
        return AppUtil.getVersion(code==null?null:code);
    }

    public void setEdition(String value)
    {
        version = value;
    }

    public String getEditionID()
    {
        return AppUtil.getVersion();
    }

    public String getEditionID(String code)
    {
        return AppUtil.getVersion(code);
    }

    public void setEditionID(String value)
    {
        editionID = value;
    }

    public Calendar getEvaluationDate()
    {
        return LicenseManager.EvaluationDt();
    }

    public void setEvaulationDate(Calendar value)
    {
        evaluationDate = value;
    }

    public String getRegisteredName()
    {
        // The two names are joined with no separator, so "A" and "B" give "AB"; a missing property
        // adds the text "null".
        return RegUtil.javaReg.getProperty("firstname") + RegUtil.javaReg.getProperty("lastname");
    }

    public void setRegisteredName(String value)
    {
        registeredName = value;
    }

    public String getCompanyName()
    {
        return RegUtil.javaReg.getProperty("company");
    }

    public void setCompanyName(String value)
    {
        companyName = value;
    }

    public int getEvalPeriod()
    {
        return LicenseManager.EvaluationPeriod();
    }

    public void setEvalPeriod(int period)
    {
        evalPeriod = period;
    }

    @Override
    public void Serialize(CompactWriter writer) throws IOException
    {
        try
        {
            // The license type is sent as its ordinal, so both sides need the same constant order
            // in LicenseType, because Deserialize indexes values() with it.
            writer.Write(licenseType.ordinal());
            writer.WriteObject(version);
            writer.WriteObject(editionID);
            // Writing 0L when no date is set keeps the long slot present, so later fields stay in
            // their positions.
            if(evaluationDate == null)
                writer.Write(0L);
            else
            {
                NCDateTime dt = new NCDateTime(evaluationDate.getTime());
                writer.Write(dt.getTicks());
            }

            writer.WriteObject(registeredName);
            writer.WriteObject(companyName);
            writer.Write(evalPeriod);
        }
        catch(ArgumentException ex)
        {
            // An ArgumentException is logged at SEVERE and not rethrown, so the fields after the
            // one that failed are not written.
            Logger.getLogger(ServerLicenseInfo.class.getName()).log(Level.SEVERE,null, ex);
        }
    }

    public void Deserialize(CompactReader reader) throws IOException,ClassNotFoundException
    {
        // An ordinal outside the enum's range raises ArrayIndexOutOfBoundsException here.
        licenseType = LicenseManager.LicenseType.values()[reader.ReadInt32()];
        version = (String) Common.as(reader.ReadObject(),String.class);
        editionID = (String) Common.as(reader.ReadObject(),String.class);
        // The ticks are kept until every field has been read, then turned into a Calendar at the
        // end.
        long evalTicks = reader.ReadInt64();
        registeredName = (String) Common.as(reader.ReadObject(),String.class);
        companyName = (String) Common.as(reader.ReadObject(),String.class);
        evalPeriod = reader.ReadInt32();
        // 0 ticks stands for no evaluation date
        evaluationDate = null;
        if (evalTicks != 0)
        {
            evaluationDate = Calendar.getInstance();
            evaluationDate.setTime(new NCDateTime(evalTicks).getDate());
        }
    }

}
