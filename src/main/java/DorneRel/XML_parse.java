/*
 * Runs the conversion from the properties file given as args[0]. The input and output names are
 * built from today's date, then every parsed record except the last is converted and written one
 * per line to the output file, with progress printed to the console.
 */
package DorneRel;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.time.LocalDate;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

	public class XML_parse{  
		  public static void main(String[] args) throws IOException {
			  
			 		// Load properties  
			 		String properties_file = args[0]; 
			 		Properties prop = null;
					try {
						prop = Functions.getProperties(properties_file); 
					} catch (IOException e) { 
						e.printStackTrace();
					}

					// Prepare full path of input, logg and output files
					String fileName = prop.getProperty("path.input") + LocalDate.now() + prop.getProperty("name.rates");
					// The log file lands in the same output directory as the generated file.
					Logger logger = Functions.createLogger(XML_parse.class.getName(), prop.getProperty("name.xmllog"), prop.getProperty("path.output"));
					logger.info("Logger initialized.");	
					File xmlOutputFile = new File(prop.getProperty("path.output") + LocalDate.now() + prop.getProperty("name.xmlout"));
			 		 
				    List<List<String>> records = Functions.readCSV(fileName);	 
				    // Subtracting one leaves out the last record read, which is never written.
				    int sizeOfrecords = records.size()-1; 

				    PrintStream myWriter; 
				    try {
				    	myWriter = new PrintStream(xmlOutputFile); 
		    	    	for (int i = 0; i < sizeOfrecords; i++) {  
		    				System.out.print("Line = "+ i +"\n");
		    				String xml = Functions.getXMLasString(records.get(i), prop);	
		    				// println adds the line break after each record's block, because
		    				// getXMLasString returns it without a trailing newline.
		    				myWriter.println(xml); 
		    			}
		    			myWriter.close(); 
				    } catch (IOException e) {
				      e.printStackTrace();
				      System.out.print(e);  
				    }  		
	 
		  
	}
	}
