/*
 * Turns a semicolon-separated rates file into text entries built from a format template held in a
 * properties file. getProperties loads that configuration, and readCSV (through getRecordFromLine)
 * splits each data line into fields. getXMLasString then fills the template once per configured
 * frequency, using dateFormat to reformat the date field. createLogger attaches a dated log file
 * to a named logger.
 */
package DorneRel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class Functions {
	
		public static Properties getProperties(String prop_file) throws IOException {

			
			// Errors while opening or loading are printed and not rethrown, so the caller may get
			// a partly filled or empty Properties.
			Properties properties = new Properties();
			InputStreamReader in = null;
		    
		    try {   
		    in = new InputStreamReader(new FileInputStream(prop_file), "UTF-8");
		        try {
		            properties.load(in);
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
		    } catch (UnsupportedEncodingException e) {
		        e.printStackTrace();
		    } catch (FileNotFoundException e) {
		        e.printStackTrace();
		    } finally {
		        if (in != null) {
		            try {
		                in.close();
		            } catch (IOException e) {
		            }
		        }
		    }
		    
		    return properties;
		}
		
		
		// Builds one XML entry per configured funding frequency from a CSV record,
		// filling the "xml.template" property with base rate, currency, desk, frequency, date and rate

		public static String getXMLasString( List<String> csv_line_as_list, Properties prop){ 
       
		    // Strips any run of double quotes at either end, so a field "\"EUR\"" becomes EUR
		    // before it is used as the key prefix for "<id>.BaseRate".
		    String identifier = csv_line_as_list.get(0).replaceAll("^\"+|\"+$", ""); 
			String baseRate = prop.getProperty(identifier + ".BaseRate"); 			    
		    String ccy = csv_line_as_list.get(3);
			String fundingDesk =  prop.getProperty("Funding.Desk");
			String[] freq =  prop.getProperty("Funding.Freq").split(";");
	
			// The field indexes come from properties as zero-based column numbers.
			String effDate = dateFormat(csv_line_as_list.get(Integer.parseInt(prop.getProperty("ReferenceRates.EffectiveDate")))) ;
			// The replace turns a comma decimal separator from the default locale into a dot, so
			// 0.0325 always becomes "0.03250000".
			String rate = String.format("%.8f", Double.parseDouble(csv_line_as_list.get(Integer.parseInt(prop.getProperty("ReferenceRates.RatesColum"))))).replaceAll(",", "."); 
	 
			String xml = "";
            //One entry per funding frequency from the properties
		    for (int k = 0; k < freq.length; k++) { 
	           // The template receives six arguments in this order: base rate, currency, desk,
	           // frequency, date, rate.
	           xml = xml.concat(String.format(prop.getProperty("xml.template"),baseRate,ccy,fundingDesk,freq[k], effDate, rate)); 
	           // Newlines go only between entries, so "1M;3M" yields two lines with no trailing
	           // newline.
	           if(k < freq.length-1){xml = xml.concat("\n");}
		    }

		    // Strip the configured text from the result
		    return xml.replace(prop.getProperty("xml.remove"), "");
		}
		
		public static String dateFormat(String str) {
			// Expects at least eight leading digits laid out as yyyyMMdd and returns yyyy-MM-dd; a
			// shorter string throws StringIndexOutOfBoundsException.
			return str.substring(0,4) + "-" + str.substring(4,6) + "-"+str.substring(6,8);
		}
		
		// Output logg file 
		public static Logger createLogger(String loggerName, String logFileName, String logFilePath) {
	
			 // Logger.getLogger returns the same instance for the same name, so each call adds
			 // another handler and later messages are written once per handler.
			 Logger logger = Logger.getLogger(loggerName);  
				FileHandler fh;  
		    
		    try {  
		        // This block configure the logger with handler and formatter  
		        fh = new FileHandler(logFilePath  + LocalDate.now() + logFileName);  
		        logger.addHandler(fh);
		        SimpleFormatter formatter = new SimpleFormatter();  
		        fh.setFormatter(formatter);  
		        logger.info("Logscript initialized");
		    } catch (SecurityException e) {  
		        e.printStackTrace();  
		    } catch (IOException e) {  
		        e.printStackTrace();  
		    }  
		 
		    return logger; 
		}
		
		public static List<String> getRecordFromLine(String line) {
		    List<String> values = new ArrayList<String>();
		    try (Scanner rowScanner = new Scanner(line)) {
		        // The Scanner splits on ";" alone, so quoted fields that contain ";" are split
		        // too.
		        rowScanner.useDelimiter(";");
		        while (rowScanner.hasNext()) {
		            values.add(rowScanner.next());
		        }
		    }
		    return values;
		}
		
		public static List<List<String>> readCSV(String path) { 
	       
			Scanner sc;
			List<List<String>> records = new ArrayList<List<String>>(); 
			try {
				sc = new Scanner(new File(path));
			    // skip the header line
			    if (sc.hasNext()) {
			        // The first line is treated as a header and discarded.
			        sc.nextLine();
			    }
			    while (sc.hasNextLine()) {
			        records.add(getRecordFromLine(sc.nextLine()));
			    }
			    sc.close(); 
			}
			 catch (FileNotFoundException e) {
					// A missing file is reported on the console and an empty list is returned.
					e.printStackTrace();
					System.out.println("Exception Catched!");
					System.out.println(e); 
			}
		
	         return records; 		
			    }


}
